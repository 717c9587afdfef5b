package cn.jiguang.report.manager;

public class ReportManager {

}
