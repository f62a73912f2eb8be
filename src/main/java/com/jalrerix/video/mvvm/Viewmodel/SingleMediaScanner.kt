package com.jalrerix.video.mvvm.Viewmodel

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

// Connects to the media scanner, scans the one file and disconnects when the scan completes.
class SingleMediaScanner(context: Context, private val file: File) : MediaScannerConnection.MediaScannerConnectionClient {

    private val connection = MediaScannerConnection(context, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        connection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
    }
}
