package cn.jiguang.report;

public class ReportStore {

}
