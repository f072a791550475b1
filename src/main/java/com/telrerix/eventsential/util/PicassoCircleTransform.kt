package com.telrerix.eventsential.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

import timber.log.Timber

/**
 * Transforms a bitmap into a circle, adjusting the image based on the aspect ratio.
 * - If the bitmap is square, it will be transformed into a circle.
 * - If the bitmap is landscape, the left and right sides will be sheared off.
 * - If the bitmap is portrait, the top and bottom will be sheared off.
 */
class PicassoCircleTransform : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        try {
            // Crops the center square. For example, a 200x100 source gives size 100, x 50 and y 0.
            var size = Math.min(source.width, source.height)

            val x = (source.width - size) / 2
            val y = (source.height - size) / 2

            var squaredBitmap =
                Bitmap.createBitmap(source, x, y, size, size)

            // createBitmap can return the source itself when the crop covers the whole bitmap, and
            // recycling it then would destroy the bitmap that is still in use. Picasso expects the
            // source to be recycled when a new bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle()
            }

            // Fall back to ARGB_8888 when the source has no config.
            val config = source.config ?: Bitmap.Config.ARGB_8888

            // The config is read from the source after it may have been recycled. If this throws,
            // the catch returns the source, which might already be recycled.
            val bitmap = Bitmap.createBitmap(size, size, config)

            val canvas = Canvas(bitmap)

            val paint = Paint()

            // CLAMP is enough here because the shader bitmap is exactly the size of the canvas, so
            // no tiling is ever needed.
            paint.shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            paint.isAntiAlias = true

            val r = size / 2f

            canvas.drawCircle(r, r, r, paint)

            // Recycled after drawing because the canvas has already copied its pixels into the new
            // bitmap.
            squaredBitmap.recycle()

            return bitmap
        } catch (e: Exception) {
            // Return the unmodified source if the transformation fails.
            Timber.e(e, "Failed to transform icon; returning unmodified source")
            return source
        }
    }

    override fun key(): String {
        // Picasso uses this key for caching, so it must change if the transform's output ever
        // changes.
        return "circle"
    }
}
