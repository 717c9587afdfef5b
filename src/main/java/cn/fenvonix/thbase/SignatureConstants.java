/*
 * Holds three fixed 64-character hex strings and a long constant of zero as public constants;
 * nothing here computes or checks them.
 */
package cn.fenvonix.thbase;

public final class SignatureConstants {
	public static final String HASH_A = "1c2f4ddfa053b682a13c43fca7f82782438078ce29e1dab10857813c336f71e8";
	public static final String HASH_B = "888ec4532f7b5cff30609f5ebe904f23797bc31dedd0dcb2afd39cd84a20c76a";
	public static final String HASH_C = "a6fac5cb60f64f886f74a7fb4601ee5068b04affc768048c6506faac757f8c41";
	public static final long BASE_VALUE = 0L;
}
