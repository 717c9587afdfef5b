/*
 * Declares the view interfaces for the stamp record screens; the list view receives parsed record
 * items.
 */
package cn.fenvonix.westore.ui.printing.record;

import cn.fenvonix.westore.base.mvp.PresenterContract;
import cn.fenvonix.westore.base.view.StatefulView;

public class RecordContract {
    interface RecordView extends PresenterContract {

    }

    interface RecordListView extends StatefulView<RecordListResponse.RecordItem> {
    }
}
