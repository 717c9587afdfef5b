package cn.fenvonix.westore.ui.widget;

/**
 * 数字格式化接口，将数字变换为想要的格式
 */
public interface NumberFormatter {
    /**
     * 根据本接口的实现将给定当数字格式化成本实现要求的格式
     * @param input
     *            需要格式化的数字
     * @return 按照本实现格式化后的结果
     */
    public String format(double input);
}
