/*
 * Passes each candidate point that the ZXing decoder reports during a scan to a ViewfinderView
 * through addPossibleResultPoint.
 */
package com.tallalix.zxing;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
   public final ViewfinderView viewfinderView;

   public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
      InstantFixClassMap.get(495, 3245);
      this.viewfinderView = viewfinderView;
   }

   @Override
   public void foundPossibleResultPoint(ResultPoint point) {
      // If the lookup returns a change, that change handles the point; otherwise the point goes
      // straight to the view.
      IncrementalChange change = InstantFixClassMap.get(495, 3246);
      if(change != null) {
         change._access$dispatch(3246, this, point);
      } else {
         this.viewfinderView.addPossibleResultPoint(point);
      }
   }
}
