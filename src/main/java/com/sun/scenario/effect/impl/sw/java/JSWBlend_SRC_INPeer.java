/*
 * Blends two ARGB images in software with the source-in rule. The top input (index 1), scaled by
 * the effect opacity, is kept in proportion to the bottom input's (index 0) alpha, and the
 * bottom's colors never reach the output. filter stores the effect and derives the output bounds,
 * then fetches both inputs as heap pixel arrays. It steps normalized texture coordinates across
 * output pixel centres, samples by nearest neighbour, then scales, clamps and packs each pixel.
 * The inputs are released after the loop.
 */
package com.sun.scenario.effect.impl.sw.java;

import com.sun.javafx.geom.Rectangle;
import com.sun.javafx.geom.transform.BaseTransform;
import com.sun.scenario.effect.Blend;
import com.sun.scenario.effect.Effect;
import com.sun.scenario.effect.FilterContext;
import com.sun.scenario.effect.ImageData;
import com.sun.scenario.effect.impl.HeapImage;
import com.sun.scenario.effect.impl.Renderer;

public class JSWBlend_SRC_INPeer extends JSWEffectPeer {

    public JSWBlend_SRC_INPeer(FilterContext fctx, Renderer r,
                            String uniqueName)
    {
        super(fctx, r, uniqueName);
    }

    /**
     * Narrows the inherited effect to Blend; any other effect type makes the cast throw
     * ClassCastException.
     */
    @Override
    protected final Blend getEffect() {
        return (Blend) super.getEffect();
    }

    /**
     * Reached only after filter has called setEffect, so it reads the opacity of the effect being
     * applied.
     */
    private float getOpacity() {
        Blend effect = getEffect();
        return effect.getOpacity();
    }

    @Override
    public ImageData filter(Effect effect,
                                   BaseTransform transform,
                                   Rectangle outputClip,
                                   ImageData... inputs)
    {
        setEffect(effect);

        Rectangle resultBounds = getResultBounds(transform, outputClip, inputs);
        setDestBounds(resultBounds);

        // There are always two inputs for a blend operation
        ImageData id1 = inputs[1];
        // Index 1 supplies every output color and index 0 only an alpha mask; each image is held
        // until its release at the end.
        HeapImage hi1 = (HeapImage) id1.getTransformedImage(resultBounds);
        int w1 = hi1.getPhysicalWidth();
        int h1 = hi1.getPhysicalHeight();
        int scan1 = hi1.getScanlineStride();
        int pixels1[] = hi1.getPixelArray();
        Rectangle bounds1 = new Rectangle(0, 0, w1, h1);
        Rectangle ibounds1 = id1.getTransformedBounds(resultBounds);
        BaseTransform transform1 = BaseTransform.IDENTITY_TRANSFORM;
        setInputBounds(1, ibounds1);
        setInputNativeBounds(1, bounds1);

        ImageData id0 = inputs[0];
        HeapImage hi0 = (HeapImage) id0.getTransformedImage(resultBounds);
        int w0 = hi0.getPhysicalWidth();
        int h0 = hi0.getPhysicalHeight();
        int scan0 = hi0.getScanlineStride();
        int pixels0[] = hi0.getPixelArray();
        Rectangle bounds0 = new Rectangle(0, 0, w0, h0);
        Rectangle ibounds0 = id0.getTransformedBounds(resultBounds);
        BaseTransform transform0 = BaseTransform.IDENTITY_TRANSFORM;
        setInputBounds(0, ibounds0);
        setInputNativeBounds(0, bounds0);

        // Each txs array holds x0, y0, x1, y1 in normalized texture space; the loops run from [0]
        // to [2] across and from [1] to [3] down.
        float txs1[] = new float[4];
        getTextureCoordinates(1, txs1,
                              ibounds1.x, ibounds1.y,
                              w1, h1,
                              resultBounds,
                              transform1);
        float txs0[] = new float[4];
        getTextureCoordinates(0, txs0,
                              ibounds0.x, ibounds0.y,
                              w0, h0,
                              resultBounds,
                              transform0);

        int dw = resultBounds.width;
        int dh = resultBounds.height;
        // Rows of the destination begin at y * dscan, since the stride can be wider than dw.
        HeapImage dhi = (HeapImage) getRenderer().getCompatibleImage(dw, dh);
        setDestNativeBounds(dhi.getPhysicalWidth(), dhi.getPhysicalHeight());
        int dscan = dhi.getScanlineStride();
        int dpixels[] = dhi.getPixelArray();

        float pos21didx, pos21 = 0f;
        float pos21didy, pos21y = 0f;
        float pos10didx, pos10 = 0f;
        float pos10didy, pos10y = 0f;

        float cr = 0f;
        float cg = 0f;
        float cb = 0f;
        float ca = 0f;
        float cr1;
        float cg1;
        float cb1;
        float ca1, ca0 = 0f;

        float opacity = getOpacity();

        // Texture-space step per output pixel; for example, a span of 0..1 over dw = 100 gives
        // 0.01. When dw or dh is 0 the loops never run, so steps from a division by zero go
        // unused.
        pos21didx = (txs1[2] - txs1[0]) / dw;
        pos21didy = (txs1[3] - txs1[1]) / dh;
        pos10didx = (txs0[2] - txs0[0]) / dw;
        pos10didy = (txs0[3] - txs0[1]) / dh;

        // Offsetting by half a step samples pixel centres.
        pos21y = txs1[1] + (pos21didy * 0.5f);
        pos10y = txs0[1] + (pos10didy * 0.5f);
        for (int y = 0; y < dh; y++) {
            int doff = y * dscan;
            pos21 = txs1[0] + (pos21didx * 0.5f);
            pos10 = txs0[0] + (pos10didx * 0.5f);

            for (int x = 0; x < dw; x++) {
                // Only the alpha of the bottom input is needed;
                // outside the image it is transparent
                int argb0;
                // The sign test must precede the cast because (int) truncates toward zero, which
                // would map -0.3 onto column 0.
                if (pos10 >= 0f && pos10y >= 0f) {
                    int ix0 = (int) (pos10 * w0);
                    int iy0 = (int) (pos10y * h0);
                    if (ix0 < w0 && iy0 < h0) {
                        argb0 = pixels0[iy0 * scan0 + ix0];
                    } else {
                        argb0 = 0;
                    }
                } else {
                    argb0 = 0;
                }
                // The unsigned shift keeps an alpha byte of 255, which makes the int negative, as
                // 255 rather than -1. A sample outside the bottom image gives alpha 0, and
                // therefore a fully transparent output pixel.
                ca0 = (argb0 >>> 24) / 255f;

                // Sample the top input; outside the image it is transparent
                int argb1;
                if (pos21 >= 0f && pos21y >= 0f) {
                    int ix1 = (int) (pos21 * w1);
                    int iy1 = (int) (pos21y * h1);
                    if (ix1 < w1 && iy1 < h1) {
                        argb1 = pixels1[iy1 * scan1 + ix1];
                    } else {
                        argb1 = 0;
                    }
                } else {
                    argb1 = 0;
                }
                // Signed shifts are enough for the color bytes because the 255 mask removes any
                // sign-extended bits.
                cr1 = ((argb1 >>  16) & 255) / 255f;
                cg1 = ((argb1 >>   8) & 255) / 255f;
                cb1 = ((argb1 >>   0) & 255) / 255f;
                ca1 = (argb1 >>> 24) / 255f;

                // Opacity scales all four channels because the colors are premultiplied.
                cr = cr1 * opacity;
                cg = cg1 * opacity;
                cb = cb1 * opacity;
                ca = ca1 * opacity;

                // Scale the source by the destination alpha
                cr *= ca0;
                // Example: opacity 0.5, an opaque top and ca0 = 0.5 give ca = 0.25, which packs as
                // 63 because 0.25 * 255 = 63.75 truncates.
                cg *= ca0;
                cb *= ca0;
                ca *= ca0;

                // The final saturation step can sometimes generate
                // values outside of the range 0.0 ... 1.0 when the
                // color differences between the top and bottom colors
                // are very small or under conditions that result in
                // chunky results due to underlying roundoff errors
                // that can sometimes compound.  In these cases
                // the final values should be either very near 0.0
                // or very near 1.0 but not really either.
                // To mitigate the propagation of these artifacts
                // we need to clamp them to their specified range.
                if (ca < 0f) {
                    ca = 0f;
                } else if (ca > 1f) {
                    ca = 1f;
                }
                // Colors are limited to ca because they are premultiplied, which also keeps each
                // packed value within one byte.
                if (cr < 0f) {
                    cr = 0f;
                } else if (cr > ca) {
                    cr = ca;
                }
                if (cg < 0f) {
                    cg = 0f;
                } else if (cg > ca) {
                    cg = ca;
                }
                if (cb < 0f) {
                    cb = 0f;
                } else if (cb > ca) {
                    cb = ca;
                }

                // Convert the pixel back into native format.
                dpixels[doff + x] =
                    (((int) (ca * 255f)) << 24) |
                    (((int) (cr * 255f)) << 16) |
                    (((int) (cg * 255f)) <<  8) |
                    (((int) (cb * 255f)) <<  0);

                // Moves to the next column; the x positions restart at each row.
                pos21 += pos21didx;
                pos10 += pos10didx;
            }
            // Moves both inputs down one row.
            pos21y += pos21didy;
            pos10y += pos10didy;
        }

        // The input pixel arrays are finished with at this point, so their transformed images are
        // released.
        id1.releaseTransformedImage(hi1);
        id0.releaseTransformedImage(hi0);
        // Wraps the destination heap image, placed at the result bounds.
        return new ImageData(getFilterContext(), dhi, resultBounds);
    }
}
