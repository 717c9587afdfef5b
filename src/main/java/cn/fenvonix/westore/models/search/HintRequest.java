/*
 * Requests search hint text, mapped onto SearchHintEntity, sending one "text_id" parameter taken
 * from the constructor.
 */
package cn.fenvonix.westore.models.search;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search.SearchHintEntity;

public class HintRequest extends SecureModel<SearchHintEntity> {
    public static String PARAM_TEXT_ID = "text_id";

    public HintRequest(ResultCallback responseInterface, String mall_id) {
        super(responseInterface);
        // The mall_id argument is sent under the "text_id" key; since that field is non-final,
        // reassigning it changes the key for later instances.
        addParam(PARAM_TEXT_ID, mall_id);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/get_text";
    }

    @Override
    public Class<SearchHintEntity> getEntityClass() {
        return SearchHintEntity.class;
    }
}
