/*
 * Turns an Android Bitmap into a ZXing luminance source with one byte per pixel in row-major
 * order. getMatrix returns the whole array and getRow copies out one row of it.
 */
package com.tallalix.zxing;

import android.graphics.Bitmap;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.zxing.LuminanceSource;

public final class RGBLuminanceSource extends LuminanceSource {
   public byte[] bitmapPixels;

   public RGBLuminanceSource(Bitmap bitmap) {
      super(bitmap.getWidth(), bitmap.getHeight());
      InstantFixClassMap.get(493, 3238);
      int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
      this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
      // The stride equals the width, so pixel (x, y) lands at index y * width + x.
      bitmap.getPixels(pixels, 0, this.getWidth(), 0, 0, this.getWidth(), this.getHeight());

      // Keeps only the low byte of each ARGB pixel
      for(int i = 0; i < pixels.length; ++i) {
         // Bits 0 to 7 of the ARGB int are the blue channel, which is what serves as the luminance
         // here.
         this.bitmapPixels[i] = (byte)pixels[i];
      }

   }

   @Override
   public byte[] getMatrix() {
      IncrementalChange change = InstantFixClassMap.get(493, 3239);
      return change != null ? (byte[])change._access$dispatch(3239, this) : this.bitmapPixels;
   }

   @Override
   public byte[] getRow(int y, byte[] row) {
      IncrementalChange change = InstantFixClassMap.get(493, 3240);
      if(change != null) {
         return (byte[])change._access$dispatch(3240, this, new Integer(y), row);
      } else {
         // Row y starts at y * width, so with width 640 and y 2 the copy reads indices 1280 to
         // 1919. The row argument must be non-null and hold at least width bytes.
         System.arraycopy(this.bitmapPixels, y * this.getWidth(), row, 0, this.getWidth());
         return row;
      }
   }
}
