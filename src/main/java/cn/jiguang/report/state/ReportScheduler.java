package cn.jiguang.report.state;

public class ReportScheduler {

}
