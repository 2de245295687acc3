/*
 * Shows a live camera preview on a surface and decodes QR codes from each preview frame into a
 * text view. The camera and the surface holder arrive independently. onResume opens the camera
 * when permission is held, and surfaceCreated stores the holder. Both then call startPreview,
 * which runs only once both are present. onPause releases the camera, and frames with no code are
 * ignored.
 */
package com.pritatra.baotang.scan

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pritatra.baotang.R
import com.pritatra.baotang.ui.base.BaseFragment

class ScanFragment : BaseFragment(R.layout.fragment_scan), SurfaceHolder.Callback, Camera.PreviewCallback {
    private var camera: Camera? = null
    private var holder: SurfaceHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SurfaceView>(R.id.surface).holder.addCallback(this)
        if (!hasCameraPermission()) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) {
            // The camera is opened only here, so a permission granted later takes effect on the
            // next resume.
            camera = Camera.open()
            startPreview()
        }
    }

    override fun onPause() {
        camera?.release()
        // Clearing the field stops a later surfaceCreated from starting a preview on a released
        // camera.
        camera = null
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        // Reads only the leading width × height bytes as grey levels, which is the Y plane in the
        // default NV21 preview format. A 640 × 480 preview, for example, uses 307200 bytes, with
        // no crop and no inversion.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        try {
            val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
            requireView().findViewById<TextView>(R.id.tvResult).text = result.text
        } catch (e: ReaderException) {
            // A frame with no readable code is skipped.
        }
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun startPreview() {
        val surfaceHolder = holder ?: return
        camera?.apply {
            setPreviewDisplay(surfaceHolder)
            setPreviewCallback(this@ScanFragment)
            startPreview()
        }
    }
}
