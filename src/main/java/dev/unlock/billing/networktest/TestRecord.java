package dev.unlock.billing.networktest;

/**
 * One latency test result, kept as JSON by NetworkTestRecord.
 */
public class TestRecord {
    public String ip;
    public long ms;
    public long testTime;
}
