package com.huawei.hms.update.wizard;

import com.huawei.hms.update.flow.UpdateFlow;

/** Base of the update wizards: an update flow run step by step on the UI thread. */
public abstract class WizardBase extends UpdateFlow {
}
