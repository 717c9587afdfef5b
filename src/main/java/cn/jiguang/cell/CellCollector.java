package cn.jiguang.cell;

public class CellCollector {

}
