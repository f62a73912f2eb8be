/*
 * Holds one media item found either as a plain File or as a DocumentFile, and turns both kinds
 * into a title, a path, a Uri and two flags. The File constructor takes title and path from the
 * caller and builds the Uri with Uri.fromFile. The DocumentFile constructor takes title, path and
 * Uri from the document and sets isApi30 to true. Each constructor leaves the other source field
 * null, and isVideo is decided once, at construction, from a case-insensitive ".mp4" suffix on the
 * name. The setters each write one field and never recompute the others.
 */
package com.jalrerix.video.core.internal.entity;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import kotlin.text.StringsKt;

import java.io.File;

public final class MediaEntity {
    private File file;
    private boolean isVideo;
    private boolean isDownloaded;
    private String path;
    private String title;
    /**
     * Set true by the DocumentFile constructor and false by the File constructor, so at
     * construction it tells which of file or documentFile is the non-null one.
     */
    private boolean isApi30;
    private Uri uri;
    private DocumentFile documentFile;

    public MediaEntity(File file, String title, String path, boolean isDownloaded) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.title = title;
        this.path = path;
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Case is ignored, so "Clip.MP4" counts as video while "clip.mp4.part" or "clip.mkv" does
        // not.
        this.isVideo = StringsKt.endsWith(name, ".mp4", true);
        this.isDownloaded = isDownloaded;
        this.isApi30 = false;
        this.uri = Uri.fromFile(file);
    }

    public MediaEntity(DocumentFile documentFile, boolean isDownloaded) {
        Intrinsics.checkNotNullParameter(documentFile, "documentFile");
        this.documentFile = documentFile;
        this.isApi30 = true;
        String name = documentFile.getName();
        // DocumentFile.getName can return null; a null name gives isVideo false here and also
        // leaves title null below.
        this.isVideo = name != null ? StringsKt.endsWith(name, ".mp4", true) : false;
        Uri documentUri = documentFile.getUri();
        this.uri = documentUri;
        this.title = documentFile.getName();
        // For this kind of item, path holds the document Uri in string form, not a file-system
        // path.
        this.path = documentUri.toString();
        this.isDownloaded = isDownloaded;
    }

    public final DocumentFile getDocumentFile() {
        return this.documentFile;
    }

    public final File getFile() {
        return this.file;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final boolean isApi30() {
        return this.isApi30;
    }

    public final boolean isDownloaded() {
        return this.isDownloaded;
    }

    public final boolean isVideo() {
        return this.isVideo;
    }

    public final void setApi30(boolean isApi30) {
        this.isApi30 = isApi30;
    }

    public final void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public final void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    /**
     * Replaces only file; uri, path, title and isVideo keep the values worked out from the earlier
     * file.
     */
    public final void setFile(File file) {
        this.file = file;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
