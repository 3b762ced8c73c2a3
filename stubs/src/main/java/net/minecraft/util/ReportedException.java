// Stand-in for Minecraft's ReportedException: an unchecked exception carrying a crash report.
package net.minecraft.util;

import net.minecraft.crash.CrashReport;

public class ReportedException extends RuntimeException {
    private final CrashReport report;

    public ReportedException(CrashReport report) {
        super(report.getDescription(), report.getCrashCause());
        this.report = report;
    }

}
