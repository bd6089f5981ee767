/*
 * Blurs a bitmap in two separable passes over a copy of its pixels. The horizontal pass slides a
 * triangular-weighted window along each row and writes the averaged red, green and blue into the
 * r, g and b arrays. The vertical pass slides the same window down each column of those arrays and
 * writes the result back into the packed pixels with their alpha kept. Both passes share one ring
 * buffer (stack), one lookup table (dv) and one scratch array (vmin), so they must run in this
 * order.
 */
package ru.cydatra.android.views.glass

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Stack blur (Mario Klingemann's algorithm) on the CPU, for API levels without RenderEffect.
 * The red, green and blue channels are blurred; each pixel keeps its alpha.
 */
object StackBlur {

    /**
     * Returns a blurred copy of [source]; [source] itself is left unchanged.
     *
     * @param radius blur radius in pixels, at least 1.
     */
    fun blur(source: Bitmap, radius: Int): Bitmap {
        // The copy is mutable ARGB_8888 so that setPixels at the end can write into it; the blur
        // result is returned in this copy.
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val w = bitmap.width
        val h = bitmap.height
        // A radius below 1 or an empty bitmap returns the unblurred copy.
        if (radius < 1 || w == 0 || h == 0) return bitmap

        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)

        val wm = w - 1
        val hm = h - 1
        // Window width: radius 2 gives div = 5, covering two pixels on each side of the centre.
        val div = radius + radius + 1
        val r = IntArray(w * h)
        val g = IntArray(w * h)
        val b = IntArray(w * h)
        val vmin = IntArray(max(w, h))
        // Sum of the triangular weights 1..r+1..1, which equals (radius+1)²: radius 2 gives
        // weights 1,2,3,2,1 = 9 = 3².
        val divsum = ((div + 1) shr 1).let { it * it }
        // dv[s] = s / divsum turns a weighted channel sum back into an average. The largest sum is
        // 255 * divsum, so 256 * divsum entries always cover it.
        val dv = IntArray(256 * divsum) { it / divsum }
        // Ring buffer of the div pixels now in the window, one RGB triple each; stackpointer marks
        // the centre.
        val stack = Array(div) { IntArray(3) }
        val r1 = radius + 1

        var yw = 0
        var yi = 0
        for (y in 0 until h) {
            var rsum = 0; var gsum = 0; var bsum = 0
            var rinsum = 0; var ginsum = 0; var binsum = 0
            var routsum = 0; var goutsum = 0; var boutsum = 0
            // Primes the window for x = 0. Indexes left of 0 are clamped to pixel 0, so the edge
            // pixel is repeated, and pixel i gets weight radius+1-|i|.
            for (i in -radius..radius) {
                val p = pix[yi + min(wm, max(i, 0))]
                val sir = stack[i + radius]
                sir[0] = (p shr 16) and 0xff
                sir[1] = (p shr 8) and 0xff
                sir[2] = p and 0xff
                val rbs = r1 - abs(i)
                rsum += sir[0] * rbs; gsum += sir[1] * rbs; bsum += sir[2] * rbs
                // Pixels right of the centre go into the in-sums; the centre and those left of it
                // go into the out-sums.
                if (i > 0) {
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                } else {
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                }
            }
            var stackpointer = radius
            for (x in 0 until w) {
                // The pixel is written before the window slides, so each sum is the one for the
                // current x.
                r[yi] = dv[rsum]; g[yi] = dv[gsum]; b[yi] = dv[bsum]
                // Subtracting the out-sum lowers the weight of the centre and of every left pixel
                // by one. The oldest entry (radius left of centre) then drops out of the out-sum.
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                var sir = stack[(stackpointer - radius + div) % div]
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2]
                // The index of the pixel that enters the window (x+radius+1, clamped to the last
                // column) is the same for every row, so it is filled once on the first row.
                if (y == 0) vmin[x] = min(x + radius + 1, wm)
                val p = pix[yw + vmin[x]]
                sir[0] = (p shr 16) and 0xff
                sir[1] = (p shr 8) and 0xff
                sir[2] = p and 0xff
                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                // After the new pixel joins the in-sum, adding the in-sum raises the weight of
                // every right pixel by one. This completes the triangle for x+1.
                rsum += rinsum; gsum += ginsum; bsum += binsum
                stackpointer = (stackpointer + 1) % div
                // The entry that becomes the new centre moves from the in-sums to the out-sums.
                sir = stack[stackpointer]
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2]
                yi++
            }
            yw += w
        }

        // Column pass, reading the row-blurred r, g and b arrays. vmin is reused here to hold row
        // offsets instead of column indexes.
        for (x in 0 until w) {
            var rsum = 0; var gsum = 0; var bsum = 0
            var rinsum = 0; var ginsum = 0; var binsum = 0
            var routsum = 0; var goutsum = 0; var boutsum = 0
            // yp starts radius rows above the top; max(0, yp) clamps those rows to row 0.
            var yp = -radius * w
            for (i in -radius..radius) {
                yi = max(0, yp) + x
                val sir = stack[i + radius]
                sir[0] = r[yi]; sir[1] = g[yi]; sir[2] = b[yi]
                val rbs = r1 - abs(i)
                rsum += r[yi] * rbs; gsum += g[yi] * rbs; bsum += b[yi] * rbs
                if (i > 0) {
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                } else {
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                }
                // yp stops advancing at the last row, so rows below the bottom clamp to it. With h
                // = 3 and radius 3, i = 2 and i = 3 both read row 2.
                if (i < hm) yp += w
            }
            yi = x
            var stackpointer = radius
            for (y in 0 until h) {
                // The mask keeps the original alpha byte and replaces only the colour bytes.
                pix[yi] = (pix[yi] and -0x1000000) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                var sir = stack[(stackpointer - radius + div) % div]
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2]
                // Offset of the row that enters the window (y+radius+1, clamped to the last row),
                // filled once on the first column.
                if (x == 0) vmin[y] = min(y + r1, hm) * w
                val p = x + vmin[y]
                sir[0] = r[p]; sir[1] = g[p]; sir[2] = b[p]
                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum
                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer]
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2]
                yi += w
            }
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
        return bitmap
    }
}
