package com.calvadex.wire;

/**
 * Where a message writes its protocol buffer fields. MessageLite.writeTo names it; no message of
 * this app is written out, so it has no members.
 */
public final class CodedOutputStream {
    private CodedOutputStream() {
    }
}
