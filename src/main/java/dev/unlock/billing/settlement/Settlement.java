/*
 * Keeps a local coin balance for the user. income and pay each write a CoinReward row through
 * insert and then change the balance stored by PreferenceHelper. income also bumps a per-day
 * counter keyed by date and reward source. upgrade charges only the gap between a target amount
 * and what was already paid today, which todayPaySum reads back from today's pay rows. Ad-use
 * times are stored separately in preferences and checked against an effective time taken from the
 * user record.
 */
package dev.unlock.billing.settlement;

import dev.unlock.billing.table.CoinReward;
import dev.unlock.billing.utils.DateUtil;
import dev.unlock.billing.utils.Md5Util;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.litepal.LitePal;

public abstract class Settlement {

    /**
     * Stores the current time under a key built from the given string, and isAdBeUse reads that
     * same key.
     */
    public static void adBeUse(String ca) {
        PreferenceHelper.putLong("adBeUse_" + ca, System.currentTimeMillis());
    }

    public static boolean isAdBeUse(String ca) {
        long adBeUseTime = PreferenceHelper.getLong("adBeUse_" + ca, 0);
        long currentTimeMillis = System.currentTimeMillis();
        // The effective time is multiplied by 1000, so it is taken as seconds against millisecond
        // timestamps. The result is true only while fewer than that many seconds have passed since
        // adBeUse was called for the same string.
        return (currentTimeMillis - adBeUseTime) < PreferenceHelper.getUser().getAdBeUseEffectiveTime() * 1000;
    }


    public static void income(int coin, boolean isDouble, int source) {
        // Zero or negative amounts return at once, so the row, the balance and the daily counter
        // all stay unchanged.
        if (coin <= 0) {
            return;
        }
        //入账
        insert(coin, isDouble, CoinReward.settleTypeIncome);
        // The balance gains the doubled amount when isDouble is set, which matches the coin value
        // that insert stored; for example, coin 5 with isDouble adds 10.
        PreferenceHelper.setUserCoin(getCoin() + (coin * (isDouble ? 2 : 1)));
        // The counter key is the formatted local date joined to the source number, so counts start
        // again each day while earlier keys stay in preferences.
        String temKey = getRewardSourceTimesByDate(source);
        int temCount = PreferenceHelper.getInt(temKey, 0);
        ++temCount;
        PreferenceHelper.putInt(temKey, temCount);
    }

    public static int getTodayRewardSourceTimes(int source) {
        String key = getRewardSourceTimesByDate(source);
        return PreferenceHelper.getInt(key, 0);
    }

    public static String getRewardSourceTimesByDate(int source) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
        return sdf.format(d) + "_" + source;
    }

    public static void pay(int coin, boolean isDouble) {
        if (coin <= 0) {
            return;
        }
        //出账
        insert(coin, isDouble, CoinReward.settleTypePay);
        // Subtracts the same multiplied amount that insert recorded for this row.
        PreferenceHelper.setUserCoin(getCoin() - (coin * (isDouble ? 2 : 1)));
    }

    public static boolean upgrade(int toCoin) {
        // Charges toCoin minus today's paid total. With 30 paid today and toCoin 50, it pays 20
        // and returns true. With toCoin 25 the need is -5, which pay ignores, and it returns
        // false.
        int needSubCoin = upgradeNeedCoin(toCoin);
        pay(needSubCoin, false);
        return needSubCoin > 0;
    }

    public static int upgradeNeedCoin(int toCoin) {
        int sumCoin = todayPaySum();
        VLogerUtil.d(VLogerUtil.TagSettlement, "sumCoin:" + sumCoin + ",upgrade to coin:" + toCoin);
        return toCoin - sumCoin;
    }

    public static int todayPaySum() {
        // Today's and tomorrow's midnights come from turning date strings back into times, which
        // gives a half-open millisecond range from today up to but not including tomorrow.
        long todayZero = DateUtil.strToDateTime(DateUtil.getDateStr("yyyy-MM-dd", new Date()), "yyyy-MM-dd").getTime();
        long tomorrowZero = DateUtil.strToDateTime(DateUtil.tomorrowDateStr(), "yyyy-MM-dd").getTime();
        // Stored coin values already include the doubling, so this sum is what the balance lost
        // through pay today.
        return (int) LitePal.where("itime >= ? and itime < ? and settleType=?", "" + todayZero, "" + tomorrowZero, "" + CoinReward.settleTypePay).sum(CoinReward.class, "coin", int.class);
    }


    public static int getCoin() {
        return PreferenceHelper.getUserCoin();
    }

    /**
     * The row is flagged not uploaded, so CoinReward.getNoUploadList picks it up. settlementPost
     * is called whether or not the save worked, and income and pay ignore the returned flag.
     */
    public static boolean insert(int coin, boolean isDouble, int settleType) {
        int multiple = isDouble ? 2 : 1;
        long itime = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();

        CoinReward cr = new CoinReward();
        cr.setCoin(coin * multiple);
        cr.setDouble(isDouble);
        cr.setItime(itime);
        cr.setUuid(uuid);
        cr.setSettleType(settleType);
        cr.setUpload(CoinReward.uploadnot);
        // Must run after the other fields are set, because the hash covers uuid, time, stored coin
        // and the double flag. The random uuid keeps two rewards made in the same millisecond from
        // sharing the unique hashid.
        cr.setHashid(getHashid(cr));
        boolean save = cr.save();
        SkuRequestAPI.settlementPost();
        return save;
    }


    public static String getHashid(CoinReward cr) {
        String hashid = cr.getUuid() + "," + cr.getItime() + "," + cr.getCoin() + "," + cr.isDouble();
        return Md5Util.stringToMD5(hashid);
    }


}
