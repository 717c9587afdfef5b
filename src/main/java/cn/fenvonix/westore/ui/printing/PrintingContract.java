/*
 * Groups the two printing view interfaces; the list view is a StatefulView of
 * PrintingResponse.ActivityItem entries.
 */
package cn.fenvonix.westore.ui.printing;

import cn.fenvonix.westore.base.presenter.PresenterContract;
import cn.fenvonix.westore.base.view.StatefulView;

public class PrintingContract {
    interface PrintingView extends PresenterContract {
    }

    interface PrintingListView extends StatefulView<PrintingResponse.ActivityItem> {
    }
}
