/*
 * Link handler for agent goods links whose parseParams and handleLink both pass straight to
 * LinkAction, and whose getType reports AgentGoods. It can be built two ways: linked to a
 * successor handler, or on its own with the contextBound flag set.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

public class AgentGoods extends LinkAction {

    public final String goodsIdKey = "goods_id";

    public final String goodValue = "good";
    public final String agentValue = "agent";
    public final String agentTypeValue = "agent_type";

    /**
     * Passes successor to the base constructor and keeps the activity, leaving contextBound false.
     */
    public AgentGoods(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    /**
     * Standalone form: null goes to the base class as successor, and contextBound is set true, so
     * the flag tells this construction apart from the chained one.
     */
    public AgentGoods(Activity context) {
        super(null);
        mContext = context;
        contextBound = true;
    }

    /**
     * Public key names that other classes can read without an instance.
     */
    public static final String agentKeyName = "KEY_AGENT";
    public static final String agentTypeKeyName = "KEY_AGENT_TYPE";

    @Override
    public boolean parseParams(String[] pairs) {
        return super.parseParams(pairs);
    }

    // 匹配代理参数
    private boolean matchAgent(int from, String[] pairs) {
        if (pairs == null || pairs.length < 2)
            return false;

        int end = from + 1;
        String[] pair;
        pair = pairs[from].split("=");
        if (!agentValue.equalsIgnoreCase(pair[1]))
            return false;

        if (pairs.length > end) {
            pair = pairs[end].split("=");
            if (!agentTypeValue.equalsIgnoreCase(pair[0]))
                return false;
        }
        return true;
    }

    private void setAgentId(long agent) {
    }

    private void applyAgent(String agentAtom, String agentType) {
        if (TextUtils.isEmpty(agentAtom))
            return;

        showAgent(agentAtom);
    }

    private void saveAgent(long skuId, String agent, String type) {
    }

    private void showAgent(String agentAtom) {
    }

    private void reset() {
        ready = false;
    }

    public boolean contextBound = false;

    public boolean ready = false;
    @Override
    public boolean handleLink() {
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "AgentGoods";
    }
}
