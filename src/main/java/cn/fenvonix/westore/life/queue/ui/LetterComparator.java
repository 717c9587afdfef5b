/*
 * Compares index-letter strings for sorting. Equality is tested first, so a marker compared with
 * itself gives 0. The two fixed markers are then checked before falling back to String.compareTo.
 */
package cn.fenvonix.westore.life.queue.ui;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Comparator;

/**
 * 索引字母的排序规则："@"排在最前，"#"排在最后，其余按字符串顺序
 */
public class LetterComparator implements Comparator<String> {

	public LetterComparator() {
		InstantFixClassMap.get(2038, 15041);
	}

	@Override
	public int compare(String lhs, String rhs) {

		IncrementalChange incrementalChange = InstantFixClassMap.get(2038, 15042);
		if (incrementalChange != null) {
			return ((Number) incrementalChange._access$dispatch(15042, this, lhs, rhs)).intValue();
		}

		if (lhs.equals(rhs)) {
			return 0;
		} else if (lhs.equals("@") || rhs.equals("#")) {
			return -1;
		} else if (lhs.equals("#") || rhs.equals("@")) {
			return 1;
		} else {
			return lhs.compareTo(rhs);
		}
	}
}
