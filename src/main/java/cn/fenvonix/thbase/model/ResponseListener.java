package cn.fenvonix.thbase.model;

/**
 * The request callback under the name these callers use; see {@link ResponseCallback}.
 */
public interface ResponseListener<Req extends THBaseRequest, Result> extends ResponseCallback<Req, Result> {
}
