package com.jalrerix.video.mvvm.viewholder;

import A0.L_2;

import E0.u_2;

import F4.A0_2;

import G0.C_2;
import G0.o_2;

import J0.h_2;

import Q0.U_2;

import T0.p_2;

import W6.q_2;
import W6.s;

import X6.i_2;

import Y0.m_2;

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

import java.util.Collections;
import java.util.List;

import x0.E_2;
import x0.H_2;
import x0.I_2;
import x0.K_2;
import x0.w_2;

/**
 * RecyclerView adapter in which every row holds its own player. The item list, context and
 * prepared-listener come in through the constructor and can be swapped through the setters.
 */
public final class ViewHolderPlayer
        extends RecyclerView.Adapter<ViewHolderPlayer.MyViewHolder> {

    private Context context;
    private List<VideoEntity> videoUrls;


    private s onClickBtnAction;
    private q_2 onClickBtnLike;

    private OnVideoPreparedListener videoPreparedListener;


    /**
     * Holds the holder most recently passed to onBindViewHolder, not necessarily the one on
     * screen.
     */
    private MyViewHolder previousHolder;

    /**
     * One row with its player. The cache and the track selector are set up once per holder, but a
     * new player is built on every bind.
     */
    public final class MyViewHolder extends RecyclerView.ViewHolder {
        private final ViewholderItemStatusBinding binding;

        private Context context;
        private OnVideoPreparedListener videoPreparedListener;

        E0.d_2 cacheDataSourceFactory;
        private u_2 simpleCache;
        private p_2 trackSelector;

        /**
         * Throws NullPointerException instead of returning null, and only setVideoPath assigns a
         * player. Callers must therefore run after the holder has been bound.
         */
        public ExoPlayer getExoPlayer() {
            ExoPlayer exoPlayer = this.exoPlayer;
            if (exoPlayer != null) {
                return exoPlayer;
            }
            i_2.m("exoPlayer");
            throw null;
        }

        public void setExoPlayer(ExoPlayer player) {
            i_2.f(player, "<set-?>");
            this.exoPlayer = player;
        }

        public ExoPlayer exoPlayer;


        U_2 mediaSource;
        w_2 mediaItem;


        public MyViewHolder(final ViewholderItemStatusBinding binding, Context context, OnVideoPreparedListener videoPreparedListener) {


            super(binding.getRoot());
            i_2.f(binding, "binding");  // Validate binding
            i_2.f(context, "context");  // Validate context
            i_2.f(videoPreparedListener, "videoPreparedListener");  // Validate listener

            this.binding = binding;
            this.context = context;
            this.videoPreparedListener = videoPreparedListener;

            // The cache comes from the application-wide ExoPlayerCaching, so all holders stream
            // through the same cache.
            this.simpleCache = ExoPlayerCaching.Companion.getSimpleCache();
            i_2.c(this.simpleCache);


            // Every player that setVideoPath builds for this holder shares this one track
            // selector.
            trackSelector = new p_2(this.context);

            // Built once here and reused by every bind and by the error fallback.
            this.cacheDataSourceFactory = StorageUtil.INSTANCE.getcacheDataSourceFactory(this.context, this.simpleCache);

        }

        public final ViewholderItemStatusBinding getBinding() {
            return this.binding;
        }

        public final Context getContext() {
            return this.context;
        }

        public final void setContext(Context context) {
            i_2.f(context, "<set-?>");
            this.context = context;
        }

        public final OnVideoPreparedListener getVideoPreparedListener() {
            return this.videoPreparedListener;
        }

        public final void setVideoPreparedListener(OnVideoPreparedListener onVideoPreparedListener) {
            i_2.f(onVideoPreparedListener, "<set-?>");
            this.videoPreparedListener = onVideoPreparedListener;
        }

        /**
         * Binds one item. It decides between the stored copy and streaming, builds a fresh player,
         * wires the buttons, then reports the player to the listener.
         */
        public void setVideoPath(final VideoEntity videoEntity) {


            ViewHolderPlayer viewHolderPlayer = ViewHolderPlayer.this;

            ViewholderItemStatusBinding binding = this.binding;

            StorageUtil storageUtil = StorageUtil.INSTANCE;

            String fileName = e7.e_2.k0(videoEntity.getMedia_url(), "/", videoEntity.getMedia_url());


            // Stored path is APP_DIR/category_fileName. For example, category "funny" and fileName
            // "clip.mp4" give "<APP_DIR>/funny_clip.mp4".
            String fileNameNew = storageUtil.getAPP_DIR() + "/" + videoEntity.getCategory() + "_" + fileName;


            // Checked once per bind. The error handler and every click handler below use this
            // captured value, not a fresh check.
            boolean isFileExist = storageUtil.isFileExist(fileNameNew);

            G0.q_2 playerBuilder = new G0.q_2(this.context);

            p_2 selector = this.trackSelector;
            A0.p_2.i(!playerBuilder.s);
            selector.getClass();
            playerBuilder.e = new o_2(selector, 0);
            A0.p_2.i(!playerBuilder.s);
            playerBuilder.k = true;
            A0.p_2.i(!playerBuilder.s);
            playerBuilder.s = true;
            int utilValue = L_2.a;
            // Replaces whatever player this holder held from an earlier bind.
            setExoPlayer(new C_2(playerBuilder));


            ExoPlayer createdPlayer = getExoPlayer();

            String usample_dir = fileNameNew;
            I_2 eventListener = new I_2() {
                @Override
                @SuppressLint({"SwitchIntDef"})
                public void onPlaybackStateChanged(int state) {
                    // The state ints match the log texts. Only 4 (restart) and 10 (error image)
                    // act; the rest only log.
                    if (state == 1) {
                        Log.d("TAG", "onPlayerStateChanged: STATE To IDLE.");
                    } else if (state == 2) {
                        Log.d("TAG", "onPlayerStateChanged: Buffering video.");
                    } else if (state == 3) {
                        Log.d("TAG", "onPlayerStateChanged: Ready to play.");
                    } else if (state == 4) {
                        // Playback ended: seek back to the start and prepare again
                        A0_2 exoPlayer = (A0_2) getExoPlayer();

                        exoPlayer.getClass();
                        exoPlayer.v(((C_2) exoPlayer).M(), 0L, false);
                        ((C_2) getExoPlayer()).b0();


                    } else if (state == 10) {
                        Log.d("TAG", "onPlayerStateChanged: EVENT_PLAYER_ERROR.");
                        showErrorUI();
                    }
                }

                @Override
                public void onPlayerError(E_2 error) {

                    i_2.f(error, "error");
                    Log.d("TAG", "Call onPlayerError: " + error.getMessage() + ".");
                    StringBuilder sb = new StringBuilder();
                    sb.append("Call onPlayerError: ");
                    int errorCode = error.D;
                    // Label only for the log. For example, 2001 gives
                    // "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED". An unmatched code of 1000000 or
                    // more reads "custom error code", and any other unmatched code reads "invalid
                    // error code".
                    sb.append(errorCode != -100 ? errorCode != -6 ? errorCode != -4 ? errorCode != -3 ? errorCode != -2 ? errorCode != 7000 ? errorCode != 7001 ? errorCode != -110 ? errorCode != -109 ? errorCode != -108 ? errorCode != -107 ? errorCode != -106 ? errorCode != -105 ? errorCode != -104 ? errorCode != -103 ? errorCode != -102 ? errorCode != 1000 ? errorCode != 1001 ? errorCode != 1002 ? errorCode != 1003 ? errorCode != 1004 ? errorCode != 2000 ? errorCode != 2001 ? errorCode != 2002 ? errorCode != 2003 ? errorCode != 2004 ? errorCode != 2005 ? errorCode != 2006 ? errorCode != 2007 ? errorCode != 2008 ? errorCode != 3001 ? errorCode != 3002 ? errorCode != 3003 ? errorCode != 3004 ? errorCode != 4001 ? errorCode != 4002 ? errorCode != 4003 ? errorCode != 4004 ? errorCode != 4005 ? errorCode != 4006 ? errorCode != 5001 ? errorCode != 5002 ? errorCode != 5003 ? errorCode != 5004 ? errorCode != 6000 ? errorCode != 6001 ? errorCode != 6002 ? errorCode != 6003 ? errorCode != 6004 ? errorCode != 6005 ? errorCode != 6006 ? errorCode != 6007 ? errorCode != 6008 ? errorCode >= 1000000 ? "custom error code" : "invalid error code" : "ERROR_CODE_DRM_LICENSE_EXPIRED" : "ERROR_CODE_DRM_DEVICE_REVOKED" : "ERROR_CODE_DRM_SYSTEM_ERROR" : "ERROR_CODE_DRM_DISALLOWED_OPERATION" : "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED" : "ERROR_CODE_DRM_CONTENT_ERROR" : "ERROR_CODE_DRM_PROVISIONING_FAILED" : "ERROR_CODE_DRM_SCHEME_UNSUPPORTED" : "ERROR_CODE_DRM_UNSPECIFIED" : "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED" : "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED" : "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED" : "ERROR_CODE_AUDIO_TRACK_INIT_FAILED" : "ERROR_CODE_DECODING_RESOURCES_RECLAIMED" : "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED" : "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES" : "ERROR_CODE_DECODING_FAILED" : "ERROR_CODE_DECODER_QUERY_FAILED" : "ERROR_CODE_DECODER_INIT_FAILED" : "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED" : "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED" : "ERROR_CODE_PARSING_MANIFEST_MALFORMED" : "ERROR_CODE_PARSING_CONTAINER_MALFORMED" : "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE" : "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED" : "ERROR_CODE_IO_NO_PERMISSION" : "ERROR_CODE_IO_FILE_NOT_FOUND" : "ERROR_CODE_IO_BAD_HTTP_STATUS" : "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE" : "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT" : "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED" : "ERROR_CODE_IO_UNSPECIFIED" : "ERROR_CODE_FAILED_RUNTIME_CHECK" : "ERROR_CODE_TIMEOUT" : "ERROR_CODE_BEHIND_LIVE_WINDOW" : "ERROR_CODE_REMOTE_ERROR" : "ERROR_CODE_UNSPECIFIED" : "ERROR_CODE_AUTHENTICATION_EXPIRED" : "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED" : "ERROR_CODE_CONCURRENT_STREAM_LIMIT" : "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED" : "ERROR_CODE_NOT_AVAILABLE_IN_REGION" : "ERROR_CODE_SKIP_LIMIT_REACHED" : "ERROR_CODE_SETUP_REQUIRED" : "ERROR_CODE_END_OF_PLAYLIST" : "ERROR_CODE_CONTENT_ALREADY_PLAYING" : "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED" : "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED" : "ERROR_CODE_INVALID_STATE" : "ERROR_CODE_BAD_VALUE" : "ERROR_CODE_PERMISSION_DENIED" : "ERROR_CODE_NOT_SUPPORTED" : "ERROR_CODE_DISCONNECTED");
                    sb.append('.');
                    Log.d("TAG", sb.toString());
                    Log.d("TAG", "Call onPlayerError: " + error.D + ".");
                    Log.d("TAG", "Call onPlayerError: " + error + ".");
                    // Only 2001 leads to the error image, and only when no stored copy exists.
                    // With a stored copy, 2001 does nothing further.
                    if (error.D == 2001) {
                        // If error has network error and file not exist in storage
                        if (!isFileExist) {
                            showErrorUI();
                        }
                    } else {
                        // Every other error rebuilds the media the same way the bind below does,
                        // then starts the player again.
                        if (isFileExist) {
                            binding.BtnDownload.setVisibility(View.GONE);

                            mediaItem = w_2.a(usample_dir);
                            ((A0_2) getExoPlayer()).z(mediaItem);
                        } else {

                            mediaItem = w_2.a(videoEntity.getMedia_url());


                            E0.d_2 dataSourceFactory = cacheDataSourceFactory;
                            m_2 extractorsFactory = new m_2();


                            D3.g_2 wrapper = new D3.g_2(extractorsFactory, 25);


                            F4.C_2 drmProvider = new F4.C_2(26);

                            // These getClass() calls only throw NullPointerException early if
                            // mediaItem.b is null.
                            mediaItem.b.getClass();
                            mediaItem.b.getClass();
                            mediaItem.b.getClass();


                            mediaSource = new U_2(mediaItem, dataSourceFactory, wrapper, h_2.a, drmProvider, 1048576, false);

                            ExoPlayer exoPlayer = getExoPlayer();
                            U_2 source = mediaSource;

                            C_2 playerImpl = (C_2) exoPlayer;


                            playerImpl.s0();
                            // Immutable one-element list holding the single source for this row.
                            List of = Collections.singletonList(source);
                            playerImpl.s0();
                            playerImpl.g0(of);
                        }

                        ((C_2) getExoPlayer()).i0(true);
                        ((C_2) getExoPlayer()).b0();


                    }
                }

                @Override
                public void onEvents(K_2 player, H_2 events) {

                }
            };

            ((C_2) createdPlayer).P.a(eventListener);


            // The view is attached to the new player before any media is set.
            binding.playerView.setPlayer(getExoPlayer());



            // The icon follows the like flag as it stands at bind time. The like click handler
            // keeps it in step afterwards.
            if (videoEntity.isLiked()) {
                binding.BtnLike.setImageResource(R.drawable.icon_favorite);
            } else {
                if (videoEntity.isLiked()) {
                    throw new B4.b_2(0);
                }

                binding.BtnLike.setImageResource(R.drawable.baseline_favorite_border_24);
            }


            // Play the stored file if it exists, otherwise stream it through the cache
            if (isFileExist) {
                // Visibility is set on both branches because holders are recycled. Without that, a
                // row would keep the previous item's button state.
                binding.BtnDownload.setVisibility(View.GONE);

                mediaItem = w_2.a(usample_dir);
                ((A0_2) getExoPlayer()).z(mediaItem);
            } else {

                if (isFileExist) {
                    throw new B4.b_2(0);
                }
                // The download button is shown only when no stored copy exists.
                binding.BtnDownload.setVisibility(View.VISIBLE);
                mediaItem = w_2.a(videoEntity.getMedia_url());


                E0.d_2 dataSourceFactory = cacheDataSourceFactory;
                m_2 extractorsFactory = new m_2();

                D3.g_2 wrapper = new D3.g_2(extractorsFactory, 25);

                F4.C_2 drmProvider = new F4.C_2(26);

                mediaItem.b.getClass();
                mediaItem.b.getClass();
                mediaItem.b.getClass();


                mediaSource = new U_2(mediaItem, dataSourceFactory, wrapper, h_2.a, drmProvider, 1048576, false);

                ExoPlayer exoPlayer = getExoPlayer();
                U_2 source = mediaSource;

                C_2 playerImpl = (C_2) exoPlayer;


                playerImpl.s0();
                List of = Collections.singletonList(source);
                playerImpl.s0();
                playerImpl.g0(of);


            }


            ((C_2) getExoPlayer()).b0();




            //OnClick Download button
            binding.BtnDownload.setOnClickListener(view -> {
                // The callback is read at click time, so one set after binding still applies.
                // Clicks before any callback is set do nothing.
                s actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    // Uses the root view's context, not the one stored in the holder.
                    Context rootContext = binding.getRoot().getContext();
                    i_2.e(rootContext, "getContext(...)");
                    // The last int tells the receiver which button fired: 0 download, 1 share, 2
                    // and 3 the two single-target share buttons.
                    actionCallback.c(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 0, isFileExist);
                }
            });


            //OnClick Share button
            binding.BtnShare.setOnClickListener(view -> {
                s actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    Context rootContext = binding.getRoot().getContext();
                    i_2.e(rootContext, "getContext(...)");
                    actionCallback.c(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 1, isFileExist);
                }
            });

            //OnClick Share on whatsapp button only
            binding.BtnWhats.setOnClickListener(view -> {
                s actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    Context rootContext = binding.getRoot().getContext();
                    i_2.e(rootContext, "getContext(...)");
                    actionCallback.c(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 2, isFileExist);
                }
            });


            //OnClick Share on Facebook button only
            binding.BtnFace.setOnClickListener(view -> {
                s actionCallback = viewHolderPlayer.onClickBtnAction;
                if (actionCallback != null) {
                    Context rootContext = binding.getRoot().getContext();
                    i_2.e(rootContext, "getContext(...)");
                    actionCallback.c(rootContext, videoEntity.getMedia_url(), videoEntity.getCategory(), 3, isFileExist);
                }
            });


            // OnClick LIKE button
            binding.BtnLike.setOnClickListener(view -> {
                // The callback runs before the flag flips below, so it sees the pre-tap isLiked
                // value.
                q_2 likeCallback = viewHolderPlayer.onClickBtnLike;
                if (likeCallback != null) {
                    likeCallback.invoke(videoEntity.getId(), videoEntity.getName(), videoEntity.getCategory());
                }
                // The animation runs on every tap, whether or not a like callback is set.
                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.icon_animation);
                binding.BtnLike.startAnimation(animation);
                // The icon is chosen from the old value, then line 399 flips it. Tapping twice
                // returns both to the start.
                if (videoEntity.isLiked()) {
                    binding.BtnLike.setImageResource(R.drawable.baseline_favorite_border_24);
                    // Only the unliked icon has its tint cleared.
                    binding.BtnLike.setImageTintList(null);
                } else {
                    if (videoEntity.isLiked()) {
                        throw new B4.b_2(0);
                    }
                    binding.BtnLike.setImageResource(R.drawable.icon_favorite);
                }
                videoEntity.setLiked(!videoEntity.isLiked());
            });


            OnVideoPreparedListener listener = this.videoPreparedListener;
            ExoPlayer preparedPlayer = getExoPlayer();
            // Runs during onBindViewHolder, so this is the position being bound.
            int absoluteAdapterPosition = getAbsoluteAdapterPosition();

            // Called on every bind, each time with the newly built player.
            listener.onVideoPrepared(new ExoPlayerItem(preparedPlayer, absoluteAdapterPosition, isFileExist));

        }

        /**
         * Swaps the player view for the no-connection image. Nothing in this class switches them
         * back.
         */
        public void showErrorUI() {
            binding.imgnoInternet.setVisibility(View.VISIBLE);
            binding.playerView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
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

    public final void onClickBtnAction(s onClickBtnAction) {
        i_2.f(onClickBtnAction, "onClickBtnAction");
        this.onClickBtnAction = onClickBtnAction;
    }

    public final void onClickBtnLike(q_2 onClickBtnLike) {
        i_2.f(onClickBtnLike, "onClickBtnLike");
        this.onClickBtnLike = onClickBtnLike;
    }

    public final void setContext(Context context) {
        i_2.f(context, "<set-?>");
        this.context = context;
    }

    public final void setPreviousHolder(MyViewHolder myViewHolder) {
        this.previousHolder = myViewHolder;
    }

    public final void setVideoPreparedListener(OnVideoPreparedListener onVideoPreparedListener) {
        i_2.f(onVideoPreparedListener, "<set-?>");
        this.videoPreparedListener = onVideoPreparedListener;
    }

    public final void setVideoUrls(List<VideoEntity> list) {
        i_2.f(list, "<set-?>");
        this.videoUrls = list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, @SuppressLint({"RecyclerView"}) int position) {

        i_2.f(myViewHolder, "holder");

        VideoEntity videoEntity = this.videoUrls.get(position);


        // Overwritten on each bind, whichever row it is.
        this.previousHolder = myViewHolder;

        // Set video via holder, which is displayed Exoplayer and Download button

        myViewHolder.setVideoPath(videoEntity);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        i_2.f(viewGroup, "parent");

        // attachToParent is false because RecyclerView adds the row view itself.
        ViewholderItemStatusBinding inflate = ViewholderItemStatusBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        i_2.e(inflate, "inflate(...)");


        // Holders keep the context and listener current at creation. Setting new ones on the
        // adapter later only reaches holders created afterwards.
        final Context context = this.context;
        final OnVideoPreparedListener videoPreparedListener = this.videoPreparedListener;

        MyViewHolder myViewHolder = new MyViewHolder(inflate, context, videoPreparedListener);
        return myViewHolder;
    }

    /**
     * RecyclerView binds a holder before attaching it, so getExoPlayer does not throw here.
     */
    @Override
    public void onViewAttachedToWindow(MyViewHolder myViewHolder) {
        i_2.f(myViewHolder, "holder");

        ((C_2) myViewHolder.getExoPlayer()).i0(true);
        ((C_2) myViewHolder.getExoPlayer()).b0();

        super.onViewAttachedToWindow(myViewHolder);
    }

    /**
     * Mirrors onViewAttachedToWindow, so each player is handled only while its row is attached.
     */
    @Override
    public void onViewDetachedFromWindow(MyViewHolder myViewHolder) {
        i_2.f(myViewHolder, "holder");

        ((C_2) myViewHolder.getExoPlayer()).i0(false);
        ((C_2) myViewHolder.getExoPlayer()).m0();

        super.onViewDetachedFromWindow(myViewHolder);
    }

    /**
     * The context and listener passed here are handed to every holder created later in
     * onCreateViewHolder.
     */
    public ViewHolderPlayer(Context context, List<VideoEntity> list, OnVideoPreparedListener onVideoPreparedListener) {


        i_2.f(context, "context");
        i_2.f(list, "videoUrls");
        i_2.f(onVideoPreparedListener, "videoPreparedListener");
        this.context = context;
        this.videoUrls = list;
        this.videoPreparedListener = onVideoPreparedListener;
    }


    /**
     * Receives each row's player after its media is set up, along with the row position and
     * whether a stored copy was found.
     */
    public interface OnVideoPreparedListener {
        void onVideoPrepared(ExoPlayerItem item);
    }
}
