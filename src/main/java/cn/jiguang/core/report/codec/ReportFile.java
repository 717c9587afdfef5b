package cn.jiguang.core.report.codec;

public class ReportFile {

}
