/*
 * Feeds a RecyclerView of VideoEntity rows, and each holder builds a fresh ExoPlayer on every bind
 * after releasing the one from its previous bind. setVideoPath looks for a stored copy named after
 * the item's category and the last path segment of its media URL. It plays that file if present,
 * and otherwise streams the URL through a CacheDataSource over the shared SimpleCache. On end,
 * playback seeks to zero and prepares again; a non-network error gets one retry and then the error
 * image. The adapter starts a holder's player when its view attaches and stops it on detach, so
 * setVideoPath must run before attach.
 */
package com.jalrerix.video.mvvm.viewholder;

import kotlin.Unit;

import androidx.media3.datasource.cache.SimpleCache;


import androidx.media3.datasource.cache.CacheDataSource;

import androidx.media3.extractor.DefaultExtractorsFactory;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerix.video.R;
import com.jalrerix.video.application.ExoPlayerCaching;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.internal.entity.VideoEntity;
import com.jalrerix.video.databinding.ViewholderItemStatusBinding;

import java.util.List;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class ViewHolderPlayer
        extends RecyclerView.Adapter<ViewHolderPlayer.MyViewHolder> {

    private Context context;
    private List<VideoEntity> videoUrls;


    /**
     * Receives context, media URL, category, an action code from 0 to 3 naming the tapped button,
     * and whether the stored copy existed at bind time. It is null until onClickBtnAction installs
     * it, and taps do nothing meanwhile.
     */
    private Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction;
    /**
     * Receives the item's id, name and category on each like tap; it is null until onClickBtnLike
     * installs it.
     */
    private Function3<Integer, String, String, Unit> onClickBtnLike;

    private OnVideoPreparedListener videoPreparedListener;


    /**
     * Holds the holder bound most recently, written by every onBindViewHolder; it need not be the
     * row on screen.
     */
    private MyViewHolder previousHolder;

    public final class MyViewHolder extends RecyclerView.ViewHolder {
        private final ViewholderItemStatusBinding binding;

        private Context context;
        private OnVideoPreparedListener videoPreparedListener;

        /**
         * Built once per holder and reused by every bind that streams from the network, so all
         * such reads go through the one SimpleCache.
         */
        CacheDataSource.Factory cacheDataSourceFactory;
        private SimpleCache simpleCache;
        /**
         * Shared by each ExoPlayer this holder builds in setVideoPath.
         */
        private DefaultTrackSelector trackSelector;

        /**
         * Throws an uninitialized-property exception until setVideoPath has stored a player, so
         * onViewAttachedToWindow and onViewDetachedFromWindow depend on the row having been bound
         * first.
         */
        public ExoPlayer getExoPlayer() {
            ExoPlayer exoPlayer = this.exoPlayer;
            if (exoPlayer != null) {
                return exoPlayer;
            }
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }

        public void setExoPlayer(ExoPlayer player) {
            Intrinsics.checkNotNullParameter(player, "player");
            this.exoPlayer = player;
        }

        public ExoPlayer exoPlayer;


        /**
         * Last source and item set by the initial load or the retry; both are overwritten on each
         * bind.
         */
        ProgressiveMediaSource mediaSource;
        MediaItem mediaItem;


        public MyViewHolder(final ViewholderItemStatusBinding binding, Context context, OnVideoPreparedListener videoPreparedListener) {


            // Java requires the super call first, so a null binding fails at getRoot before the
            // check below can report it.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");  // Validate binding
            Intrinsics.checkNotNullParameter(context, "context");  // Validate context
            Intrinsics.checkNotNullParameter(videoPreparedListener, "videoPreparedListener");  // Validate listener

            this.binding = binding;
            this.context = context;
            this.videoPreparedListener = videoPreparedListener;

            this.simpleCache = ExoPlayerCaching.Companion.getSimpleCache();
            // Throws if ExoPlayerCaching has no cache yet, so holder creation needs that cache to
            // exist.
            Intrinsics.checkNotNull(this.simpleCache);


            trackSelector = new DefaultTrackSelector(this.context);

            this.cacheDataSourceFactory = StorageUtil.INSTANCE.getcacheDataSourceFactory(this.context, this.simpleCache);

        }

        public final ViewholderItemStatusBinding getBinding() {
            return this.binding;
        }

        public final Context getContext() {
            return this.context;
        }

        public final void setContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public final OnVideoPreparedListener getVideoPreparedListener() {
            return this.videoPreparedListener;
        }

        public final void setVideoPreparedListener(OnVideoPreparedListener onVideoPreparedListener) {
            Intrinsics.checkNotNullParameter(onVideoPreparedListener, "onVideoPreparedListener");
            this.videoPreparedListener = onVideoPreparedListener;
        }

        public void setVideoPath(final VideoEntity videoEntity) {


            // Outer adapter reference that the button lambdas use to read the callbacks at tap
            // time.
            ViewHolderPlayer viewHolderPlayer = ViewHolderPlayer.this;

            ViewholderItemStatusBinding binding = this.binding;

            StorageUtil storageUtil = StorageUtil.INSTANCE;

            // Takes the text after the last slash, or the whole URL when it has none; for a URL
            // ending in /clip.mp4 with category fun, fileNameNew becomes APP_DIR followed by
            // /fun_clip.mp4.
            String fileName = StringsKt.substringAfterLast(videoEntity.getMedia_url(), "/", videoEntity.getMedia_url());


            String fileNameNew = storageUtil.getAPP_DIR() + "/" + videoEntity.getCategory() + "_" + fileName;


            // Read once per bind; the listener and every button lambda below capture this value,
            // so a copy saved later is seen only after the row is bound again.
            boolean isFileExist = storageUtil.isFileExist(fileNameNew);

            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this.context);


            // A rebound holder still owns the player of its earlier item, so that player is
            // released before a new one replaces it, and its listener goes with it.
            if (this.exoPlayer != null) this.exoPlayer.release();
            // A row that showed the error image shows the player again for the new item.
            binding.imgnoInternet.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.VISIBLE);
            setExoPlayer(playerBuilder.setTrackSelector(trackSelector).build());



            // One listener object per player, so the retry flag starts false on every bind.
            Player.Listener eventListener = new Player.Listener() {
                // Set by the one retry below and cleared once playback is ready again.
                private boolean retried;

                @Override
                @SuppressLint({"SwitchIntDef"})
                public void onPlaybackStateChanged(int state) {
                    // Only STATE_ENDED (restart) and EVENT_PLAYER_ERROR (error image) act; the rest
                    // only log.
                    if (state == Player.STATE_IDLE) {
                        Log.d("TAG", "onPlayerStateChanged: STATE To IDLE.");
                    } else if (state == Player.STATE_BUFFERING) {
                        Log.d("TAG", "onPlayerStateChanged: Buffering video.");
                    } else if (state == Player.STATE_READY) {
                        Log.d("TAG", "onPlayerStateChanged: Ready to play.");
                        retried = false;
                    } else if (state == Player.STATE_ENDED) {
                        // Playback ended: seek back to the start and prepare again
                        ExoPlayer exoPlayer = getExoPlayer();

                        // Seeking to position zero and preparing again restarts the same item;
                        // whether it plays on depends on the playWhenReady value already set.
                        exoPlayer.seekTo(exoPlayer.getCurrentMediaItemIndex(), 0L);
                        getExoPlayer().prepare();


                    } else if (state == Player.EVENT_PLAYER_ERROR) {
                        Log.d("TAG", "onPlayerStateChanged: EVENT_PLAYER_ERROR.");
                        showErrorUI();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {

                    Intrinsics.checkNotNullParameter(error, "error");
                    Log.d("TAG", "Call onPlayerError: " + error.getMessage() + ".");
                    StringBuilder sb = new StringBuilder();
                    sb.append("Call onPlayerError: ");
                    int errorCode = error.errorCode;
                    sb.append(PlaybackException.getErrorCodeName(errorCode));
                    sb.append('.');
                    Log.d("TAG", sb.toString());
                    Log.d("TAG", "Call onPlayerError: " + error.errorCode + ".");
                    Log.d("TAG", "Call onPlayerError: " + error + ".");
                    // A failed network connection leads to the error image only when no stored
                    // copy exists. With a stored copy, it does nothing further.
                    if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                        // If error has network error and file not exist in storage
                        if (!isFileExist) {
                            showErrorUI();
                        }
                    } else {
                        // An error again after the retry, before playback was ready, shows the
                        // error image.
                        if (retried) {
                            showErrorUI();
                            return;
                        }
                        // Set before retrying so that a second failure before STATE_READY ends at
                        // showErrorUI instead of retrying again.
                        retried = true;
                        // Reloads the item the same way the initial load below chooses between
                        // stored file and cached stream.
                        if (isFileExist) {
                            binding.BtnDownload.setVisibility(View.GONE);

                            mediaItem = MediaItem.fromUri(fileNameNew);
                            getExoPlayer().setMediaItem(mediaItem);
                        } else {

                            // Rebuilds the network source as the initial load does, replacing the
                            // earlier mediaSource.
                            mediaItem = MediaItem.fromUri(videoEntity.getMedia_url());







                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory).createMediaSource(mediaItem);




                            getExoPlayer().setMediaSource(mediaSource);


                        }

                        // Unlike the initial load, the retry asks to play at once instead of
                        // waiting for attach to set playWhenReady.
                        getExoPlayer().setPlayWhenReady(true);
                        getExoPlayer().prepare();


                    }
                }

                @Override
                public void onEvents(Player player, Player.Events events) {

                }
            };

            // The listener is added before the media is set and prepared, so errors from the first
            // load reach it.
            getExoPlayer().addListener(eventListener);


            binding.playerView.setPlayer(getExoPlayer());



            // The icon follows the entity's liked flag, which the like tap below changes, so a
            // rebound row shows the last toggled state.
            if (videoEntity.isLiked()) {
                binding.BtnLike.setImageResource(R.drawable.icon_favorite);
            } else {
                binding.BtnLike.setImageResource(R.drawable.baseline_favorite_border_24);
            }


            // Play the stored file if it exists, otherwise stream it through the cache
            if (isFileExist) {
                binding.BtnDownload.setVisibility(View.GONE);

                mediaItem = MediaItem.fromUri(fileNameNew);
                getExoPlayer().setMediaItem(mediaItem);
            } else {

                // Download is offered only when no stored copy exists.
                binding.BtnDownload.setVisibility(View.VISIBLE);
                mediaItem = MediaItem.fromUri(videoEntity.getMedia_url());







                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // Reads through cacheDataSourceFactory, so bytes already held in SimpleCache are
                // served from it rather than fetched again.
                mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory).createMediaSource(mediaItem);

                getExoPlayer().setMediaSource(mediaSource);




            }


            // prepare loads the media but does not set playWhenReady; playback of a fresh bind
            // starts when onViewAttachedToWindow sets it.
            getExoPlayer().prepare();




            //OnClick Download button
            binding.BtnDownload.setOnClickListener(view -> {
                // The callback is read from the adapter at tap time, so one installed after
                // binding still applies.
                Function5<Context, String, String, Integer, Boolean, Unit> actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    Context rootContext = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
                    // Action code 0; the three share buttons below send 1, 2 and 3 with otherwise
                    // identical arguments.
                    actionCallback.invoke(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 0, isFileExist);
                }
            });


            //OnClick Share button
            binding.BtnShare.setOnClickListener(view -> {
                Function5<Context, String, String, Integer, Boolean, Unit> actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    Context rootContext = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
                    actionCallback.invoke(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 1, isFileExist);
                }
            });

            //OnClick Share on whatsapp button only
            binding.BtnWhats.setOnClickListener(view -> {
                Function5<Context, String, String, Integer, Boolean, Unit> actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    Context rootContext = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
                    actionCallback.invoke(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 2, isFileExist);
                }
            });


            //OnClick Share on Facebook button only
            binding.BtnFace.setOnClickListener(view -> {
                Function5<Context, String, String, Integer, Boolean, Unit> actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    Context rootContext = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
                    actionCallback.invoke(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 3, isFileExist);
                }
            });


            // OnClick LIKE button
            binding.BtnLike.setOnClickListener(view -> {
                Function3<Integer, String, String, Unit> likeCallback = viewHolderPlayer.onClickBtnLike;
                if (likeCallback != null) {
                    // The callback gets the item's identity only; the liked flag below is flipped
                    // locally whether or not a callback is set.
                    likeCallback.invoke(videoEntity.getId(), videoEntity.getName(), videoEntity.getCategory());
                }
                // The animation plays on every tap, whether liking or unliking.
                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.icon_animation);
                binding.BtnLike.startAnimation(animation);
                // The icon is chosen from the old value, then the last line flips it. Tapping twice
                // returns both to the start.
                if (videoEntity.isLiked()) {
                    binding.BtnLike.setImageResource(R.drawable.baseline_favorite_border_24);
                    binding.BtnLike.setImageTintList(null);
                } else {
                    binding.BtnLike.setImageResource(R.drawable.icon_favorite);
                }
                videoEntity.setLiked(!videoEntity.isLiked());
            });


            OnVideoPreparedListener listener = this.videoPreparedListener;
            ExoPlayer preparedPlayer = getExoPlayer();
            // Reported with the player and the stored-copy flag; the listener is called on every
            // bind, once per newly built player.
            int absoluteAdapterPosition = getAbsoluteAdapterPosition();

            listener.onVideoPrepared(new ExoPlayerItem(preparedPlayer, absoluteAdapterPosition, isFileExist));

        }

        /**
         * Swaps the player view for the no-connection image. setVideoPath switches them
         * back.
         */
        public void showErrorUI() {
            binding.imgnoInternet.setVisibility(View.VISIBLE);
            binding.playerView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Throws if videoUrls is null, but the constructor and setVideoUrls both reject null.
        return videoUrls.size();
    }

    public final Context getContext() {
        return this.context;
    }

    public final MyViewHolder getPreviousHolder() {
        return this.previousHolder;
    }

    public final OnVideoPreparedListener getVideoPreparedListener() {
        return this.videoPreparedListener;
    }

    public final List<VideoEntity> getVideoUrls() {
        return this.videoUrls;
    }

    /**
     * Installs the callback that the download and share buttons of every row read when tapped.
     */
    public final void onClickBtnAction(Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction) {
        Intrinsics.checkNotNullParameter(onClickBtnAction, "onClickBtnAction");
        this.onClickBtnAction = onClickBtnAction;
    }

    /**
     * Installs the callback that every row's like button reads when tapped.
     */
    public final void onClickBtnLike(Function3<Integer, String, String, Unit> onClickBtnLike) {
        Intrinsics.checkNotNullParameter(onClickBtnLike, "onClickBtnLike");
        this.onClickBtnLike = onClickBtnLike;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void setPreviousHolder(MyViewHolder myViewHolder) {
        this.previousHolder = myViewHolder;
    }

    public final void setVideoPreparedListener(OnVideoPreparedListener onVideoPreparedListener) {
        Intrinsics.checkNotNullParameter(onVideoPreparedListener, "onVideoPreparedListener");
        this.videoPreparedListener = onVideoPreparedListener;
    }

    /**
     * Only replaces the reference; no notify call is made here, so bound rows keep their entities
     * until rebound.
     */
    public final void setVideoUrls(List<VideoEntity> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.videoUrls = list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, @SuppressLint({"RecyclerView"}) int position) {

        Intrinsics.checkNotNullParameter(myViewHolder, "holder");

        VideoEntity videoEntity = this.videoUrls.get(position);


        this.previousHolder = myViewHolder;

        // Set video via holder, which is displayed Exoplayer and Download button

        myViewHolder.setVideoPath(videoEntity);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // Inflated with the parent's context and not attached, since RecyclerView adds the item
        // view itself; the holder receives the adapter's context instead.
        ViewholderItemStatusBinding binding = ViewholderItemStatusBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");


        final Context context = this.context;
        final OnVideoPreparedListener videoPreparedListener = this.videoPreparedListener;

        MyViewHolder myViewHolder = new MyViewHolder(binding, context, videoPreparedListener);
        return myViewHolder;
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder myViewHolder) {
        Intrinsics.checkNotNullParameter(myViewHolder, "holder");

        // Resumes after a detach: stop left the player idle, so prepare reloads the current media
        // before playWhenReady can take effect.
        myViewHolder.getExoPlayer().setPlayWhenReady(true);
        myViewHolder.getExoPlayer().prepare();

        super.onViewAttachedToWindow(myViewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder myViewHolder) {
        Intrinsics.checkNotNullParameter(myViewHolder, "holder");

        myViewHolder.getExoPlayer().setPlayWhenReady(false);
        // Stop keeps the player and its media; the player is released only by the holder's next
        // bind.
        myViewHolder.getExoPlayer().stop();

        super.onViewDetachedFromWindow(myViewHolder);
    }

    /**
     * All three arguments must be non-null; both click callbacks start unset.
     */
    public ViewHolderPlayer(Context context, List<VideoEntity> list, OnVideoPreparedListener onVideoPreparedListener) {


        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "videoUrls");
        Intrinsics.checkNotNullParameter(onVideoPreparedListener, "videoPreparedListener");
        this.context = context;
        this.videoUrls = list;
        this.videoPreparedListener = onVideoPreparedListener;
    }


    /**
     * Called at the end of each setVideoPath with the newly built player, the row's adapter
     * position and whether a stored copy was found.
     */
    public interface OnVideoPreparedListener {
        void onVideoPrepared(ExoPlayerItem item);
    }
}
