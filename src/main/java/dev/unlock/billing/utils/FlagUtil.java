/*
 * Maps short lowercase string keys to Android drawable resource ids, so a caller can turn a key
 * into an image to show. A static initializer fills one shared HashMap once, when the class is
 * first initialized. It holds three groups of entries: two-letter codes plus a few longer region
 * keys that point at flag_ drawables, app and service keys that point at icon_ drawables, and
 * category keys such as free, game or vip_1 that point at drawables of the same name. getFlag
 * reads that map and turns any miss into 0, so callers need no null handling.
 */
package dev.unlock.billing.utils;

import com.free.unblock.proxy.mimovpn.R;

import java.util.HashMap;

/**
 * 放置国旗工具
 */
public abstract class FlagUtil {
    /**
     * Public, static and not final, so any class can read it directly or add, replace and remove
     * entries. getFlag looks keys up in this same instance, not a copy, so it sees such changes.
     * Keys are case-sensitive: "us" finds an entry but "US" does not, so callers must pass keys in
     * lowercase exactly as written below.
     */
    public static HashMap<String,Integer> flagMap = new HashMap<>();
    static {
        // Runs once, the first time the class is initialized, so every entry is present before
        // getFlag can be called. Each value is an int resource id from the generated R class,
        // boxed to Integer for storage. put replaces the value for a key that already exists, so a
        // repeated key would silently keep only the later drawable; the keys listed here are all
        // distinct. Insertion order has no effect on a HashMap, so the alphabetical order is only
        // for reading.
        flagMap.put("ad", R.drawable.flag_ad);
        flagMap.put("ae", R.drawable.flag_ae);
        flagMap.put("af", R.drawable.flag_af);
        flagMap.put("ag", R.drawable.flag_ag);
        flagMap.put("ai", R.drawable.flag_ai);
        flagMap.put("al", R.drawable.flag_al);
        flagMap.put("am", R.drawable.flag_am);
        flagMap.put("ao", R.drawable.flag_ao);
        flagMap.put("ar", R.drawable.flag_ar);
        flagMap.put("as", R.drawable.flag_as);
        flagMap.put("at", R.drawable.flag_at);
        flagMap.put("au", R.drawable.flag_au);
        flagMap.put("aw", R.drawable.flag_aw);
        flagMap.put("ax", R.drawable.flag_ax);
        flagMap.put("az", R.drawable.flag_az);
        flagMap.put("ba", R.drawable.flag_ba);
        flagMap.put("bb", R.drawable.flag_bb);
        flagMap.put("bd", R.drawable.flag_bd);
        flagMap.put("be", R.drawable.flag_be);
        flagMap.put("bf", R.drawable.flag_bf);
        flagMap.put("bg", R.drawable.flag_bg);
        flagMap.put("bh", R.drawable.flag_bh);
        flagMap.put("bi", R.drawable.flag_bi);
        flagMap.put("bj", R.drawable.flag_bj);
        flagMap.put("bl", R.drawable.flag_bl);
        flagMap.put("bm", R.drawable.flag_bm);
        flagMap.put("bn", R.drawable.flag_bn);
        flagMap.put("bo", R.drawable.flag_bo);
        flagMap.put("br", R.drawable.flag_br);
        flagMap.put("bs", R.drawable.flag_bs);
        flagMap.put("bt", R.drawable.flag_bt);
        flagMap.put("bv", R.drawable.flag_bv);
        flagMap.put("bw", R.drawable.flag_bw);
        flagMap.put("by", R.drawable.flag_by);
        flagMap.put("bz", R.drawable.flag_bz);
        flagMap.put("ca", R.drawable.flag_ca);
        flagMap.put("cc", R.drawable.flag_cc);
        flagMap.put("cd", R.drawable.flag_cd);
        flagMap.put("cf", R.drawable.flag_cf);
        flagMap.put("cg", R.drawable.flag_cg);
        flagMap.put("ch", R.drawable.flag_ch);
        flagMap.put("ci", R.drawable.flag_ci);
        flagMap.put("ck", R.drawable.flag_ck);
        flagMap.put("cl", R.drawable.flag_cl);
        flagMap.put("cm", R.drawable.flag_cm);
        flagMap.put("cn", R.drawable.flag_cn);
        flagMap.put("co", R.drawable.flag_co);
        flagMap.put("cr", R.drawable.flag_cr);
        flagMap.put("cu", R.drawable.flag_cu);
        flagMap.put("cv", R.drawable.flag_cv);
        flagMap.put("cw", R.drawable.flag_cw);
        flagMap.put("cx", R.drawable.flag_cx);
        flagMap.put("cy", R.drawable.flag_cy);
        flagMap.put("cz", R.drawable.flag_cz);
        flagMap.put("de", R.drawable.flag_de);
        flagMap.put("dj", R.drawable.flag_dj);
        flagMap.put("dk", R.drawable.flag_dk);
        flagMap.put("dm", R.drawable.flag_dm);
        flagMap.put("do", R.drawable.flag_do);
        flagMap.put("dz", R.drawable.flag_dz);
        flagMap.put("ec", R.drawable.flag_ec);
        flagMap.put("ee", R.drawable.flag_ee);
        flagMap.put("eg", R.drawable.flag_eg);
        flagMap.put("er", R.drawable.flag_er);
        flagMap.put("es", R.drawable.flag_es);
        flagMap.put("et", R.drawable.flag_et);
        flagMap.put("eu", R.drawable.flag_eu);
        flagMap.put("fi", R.drawable.flag_fi);
        flagMap.put("fj", R.drawable.flag_fj);
        flagMap.put("fk", R.drawable.flag_fk);
        flagMap.put("fm", R.drawable.flag_fm);
        flagMap.put("fo", R.drawable.flag_fo);
        flagMap.put("fr", R.drawable.flag_fr);
        flagMap.put("ga", R.drawable.flag_ga);
        // Plain two-letter key. The gb_ keys that follow are independent entries, so removing this
        // one leaves them working and vice versa.
        flagMap.put("gb", R.drawable.flag_gb);
        // Keys with an underscore suffix add a sub-region to a two-letter key and are separate
        // entries. getFlag does no splitting and no fallback, so an unlisted key such as "gb_xyz"
        // returns 0 rather than the "gb" drawable.
        flagMap.put("gb_eng", R.drawable.flag_gb_eng);
        flagMap.put("gb_nir", R.drawable.flag_gb_nir);
        flagMap.put("gb_sct", R.drawable.flag_gb_sct);
        flagMap.put("gb_wls", R.drawable.flag_gb_wls);
        flagMap.put("gb_zet", R.drawable.flag_gb_zet);
        flagMap.put("gd", R.drawable.flag_gd);
        flagMap.put("ge", R.drawable.flag_ge);
        flagMap.put("gf", R.drawable.flag_gf);
        flagMap.put("gg", R.drawable.flag_gg);
        flagMap.put("gh", R.drawable.flag_gh);
        flagMap.put("gi", R.drawable.flag_gi);
        flagMap.put("gl", R.drawable.flag_gl);
        flagMap.put("gm", R.drawable.flag_gm);
        flagMap.put("gn", R.drawable.flag_gn);
        flagMap.put("gp", R.drawable.flag_gp);
        flagMap.put("gq", R.drawable.flag_gq);
        flagMap.put("gr", R.drawable.flag_gr);
        flagMap.put("gs", R.drawable.flag_gs);
        flagMap.put("gt", R.drawable.flag_gt);
        flagMap.put("gu", R.drawable.flag_gu);
        flagMap.put("gw", R.drawable.flag_gw);
        flagMap.put("gy", R.drawable.flag_gy);
        flagMap.put("hk", R.drawable.flag_hk);
        flagMap.put("hm", R.drawable.flag_hm);
        flagMap.put("hn", R.drawable.flag_hn);
        flagMap.put("hr", R.drawable.flag_hr);
        flagMap.put("ht", R.drawable.flag_ht);
        flagMap.put("hu", R.drawable.flag_hu);
        flagMap.put("id", R.drawable.flag_id);
        flagMap.put("ie", R.drawable.flag_ie);
        flagMap.put("il", R.drawable.flag_il);
        flagMap.put("im", R.drawable.flag_im);
        flagMap.put("in", R.drawable.flag_in);
        flagMap.put("io", R.drawable.flag_io);
        flagMap.put("iq", R.drawable.flag_iq);
        flagMap.put("ir", R.drawable.flag_ir);
        flagMap.put("is", R.drawable.flag_is);
        flagMap.put("it", R.drawable.flag_it);
        flagMap.put("je", R.drawable.flag_je);
        flagMap.put("jm", R.drawable.flag_jm);
        flagMap.put("jo", R.drawable.flag_jo);
        flagMap.put("jp", R.drawable.flag_jp);
        flagMap.put("ke", R.drawable.flag_ke);
        flagMap.put("kg", R.drawable.flag_kg);
        flagMap.put("kh", R.drawable.flag_kh);
        flagMap.put("ki", R.drawable.flag_ki);
        flagMap.put("km", R.drawable.flag_km);
        flagMap.put("kn", R.drawable.flag_kn);
        flagMap.put("kp", R.drawable.flag_kp);
        flagMap.put("kr", R.drawable.flag_kr);
        flagMap.put("kw", R.drawable.flag_kw);
        flagMap.put("ky", R.drawable.flag_ky);
        flagMap.put("kz", R.drawable.flag_kz);
        flagMap.put("la", R.drawable.flag_la);
        flagMap.put("lb", R.drawable.flag_lb);
        flagMap.put("lc", R.drawable.flag_lc);
        // A key longer than two letters sits among the two-letter codes and also maps to a flag_
        // drawable; lookups treat it like any other key.
        flagMap.put("lgbt", R.drawable.flag_lgbt);
        flagMap.put("li", R.drawable.flag_li);
        flagMap.put("lk", R.drawable.flag_lk);
        flagMap.put("lr", R.drawable.flag_lr);
        flagMap.put("ls", R.drawable.flag_ls);
        flagMap.put("lt", R.drawable.flag_lt);
        flagMap.put("lu", R.drawable.flag_lu);
        flagMap.put("lv", R.drawable.flag_lv);
        flagMap.put("ly", R.drawable.flag_ly);
        flagMap.put("ma", R.drawable.flag_ma);
        flagMap.put("mc", R.drawable.flag_mc);
        flagMap.put("md", R.drawable.flag_md);
        flagMap.put("me", R.drawable.flag_me);
        flagMap.put("mf", R.drawable.flag_mf);
        flagMap.put("mg", R.drawable.flag_mg);
        flagMap.put("mh", R.drawable.flag_mh);
        flagMap.put("mk", R.drawable.flag_mk);
        flagMap.put("ml", R.drawable.flag_ml);
        flagMap.put("mm", R.drawable.flag_mm);
        flagMap.put("mn", R.drawable.flag_mn);
        flagMap.put("mo", R.drawable.flag_mo);
        flagMap.put("mp", R.drawable.flag_mp);
        flagMap.put("mq", R.drawable.flag_mq);
        flagMap.put("mr", R.drawable.flag_mr);
        flagMap.put("ms", R.drawable.flag_ms);
        flagMap.put("mt", R.drawable.flag_mt);
        flagMap.put("mu", R.drawable.flag_mu);
        flagMap.put("mv", R.drawable.flag_mv);
        flagMap.put("mw", R.drawable.flag_mw);
        flagMap.put("mx", R.drawable.flag_mx);
        flagMap.put("my", R.drawable.flag_my);
        flagMap.put("mz", R.drawable.flag_mz);
        flagMap.put("na", R.drawable.flag_na);
        flagMap.put("nc", R.drawable.flag_nc);
        flagMap.put("ne", R.drawable.flag_ne);
        flagMap.put("nf", R.drawable.flag_nf);
        flagMap.put("ng", R.drawable.flag_ng);
        flagMap.put("ni", R.drawable.flag_ni);
        flagMap.put("nl", R.drawable.flag_nl);
        flagMap.put("no", R.drawable.flag_no);
        flagMap.put("np", R.drawable.flag_np);
        flagMap.put("nr", R.drawable.flag_nr);
        flagMap.put("nu", R.drawable.flag_nu);
        flagMap.put("nz", R.drawable.flag_nz);
        flagMap.put("om", R.drawable.flag_om);
        flagMap.put("pa", R.drawable.flag_pa);
        flagMap.put("pe", R.drawable.flag_pe);
        flagMap.put("pf", R.drawable.flag_pf);
        flagMap.put("pg", R.drawable.flag_pg);
        flagMap.put("ph", R.drawable.flag_ph);
        flagMap.put("pk", R.drawable.flag_pk);
        flagMap.put("pl", R.drawable.flag_pl);
        flagMap.put("pm", R.drawable.flag_pm);
        flagMap.put("pn", R.drawable.flag_pn);
        flagMap.put("pr", R.drawable.flag_pr);
        flagMap.put("ps", R.drawable.flag_ps);
        flagMap.put("pt", R.drawable.flag_pt);
        flagMap.put("pw", R.drawable.flag_pw);
        flagMap.put("py", R.drawable.flag_py);
        flagMap.put("qa", R.drawable.flag_qa);
        flagMap.put("re", R.drawable.flag_re);
        flagMap.put("ro", R.drawable.flag_ro);
        flagMap.put("rs", R.drawable.flag_rs);
        flagMap.put("ru", R.drawable.flag_ru);
        flagMap.put("rw", R.drawable.flag_rw);
        flagMap.put("sa", R.drawable.flag_sa);
        flagMap.put("sb", R.drawable.flag_sb);
        flagMap.put("sc", R.drawable.flag_sc);
        flagMap.put("sd", R.drawable.flag_sd);
        flagMap.put("se", R.drawable.flag_se);
        flagMap.put("sg", R.drawable.flag_sg);
        flagMap.put("sh", R.drawable.flag_sh);
        flagMap.put("si", R.drawable.flag_si);
        flagMap.put("sj", R.drawable.flag_sj);
        flagMap.put("sk", R.drawable.flag_sk);
        flagMap.put("sl", R.drawable.flag_sl);
        flagMap.put("sm", R.drawable.flag_sm);
        flagMap.put("sn", R.drawable.flag_sn);
        flagMap.put("so", R.drawable.flag_so);
        flagMap.put("sr", R.drawable.flag_sr);
        flagMap.put("ss", R.drawable.flag_ss);
        flagMap.put("st", R.drawable.flag_st);
        flagMap.put("sv", R.drawable.flag_sv);
        flagMap.put("sx", R.drawable.flag_sx);
        flagMap.put("sy", R.drawable.flag_sy);
        flagMap.put("sz", R.drawable.flag_sz);
        flagMap.put("tc", R.drawable.flag_tc);
        flagMap.put("td", R.drawable.flag_td);
        flagMap.put("tf", R.drawable.flag_tf);
        flagMap.put("tg", R.drawable.flag_tg);
        flagMap.put("th", R.drawable.flag_th);
        flagMap.put("tj", R.drawable.flag_tj);
        flagMap.put("tk", R.drawable.flag_tk);
        flagMap.put("tl", R.drawable.flag_tl);
        flagMap.put("tm", R.drawable.flag_tm);
        flagMap.put("tn", R.drawable.flag_tn);
        flagMap.put("to", R.drawable.flag_to);
        flagMap.put("tr", R.drawable.flag_tr);
        flagMap.put("tt", R.drawable.flag_tt);
        flagMap.put("tv", R.drawable.flag_tv);
        flagMap.put("tw", R.drawable.flag_tw);
        flagMap.put("tz", R.drawable.flag_tz);
        flagMap.put("ua", R.drawable.flag_ua);
        flagMap.put("ug", R.drawable.flag_ug);
        flagMap.put("um", R.drawable.flag_um);
        flagMap.put("us", R.drawable.flag_us);
        // Same pattern as the gb_ entries: "us_ca" is its own key and does not fall back to "us".
        flagMap.put("us_ca", R.drawable.flag_us_ca);
        flagMap.put("uy", R.drawable.flag_uy);
        flagMap.put("uz", R.drawable.flag_uz);
        flagMap.put("va", R.drawable.flag_va);
        flagMap.put("vc", R.drawable.flag_vc);
        flagMap.put("ve", R.drawable.flag_ve);
        flagMap.put("vg", R.drawable.flag_vg);
        flagMap.put("vi", R.drawable.flag_vi);
        flagMap.put("vn", R.drawable.flag_vn);
        flagMap.put("vu", R.drawable.flag_vu);
        flagMap.put("wf", R.drawable.flag_wf);
        flagMap.put("ws", R.drawable.flag_ws);
        flagMap.put("xk", R.drawable.flag_xk);
        flagMap.put("ye", R.drawable.flag_ye);
        flagMap.put("yt", R.drawable.flag_yt);
        flagMap.put("za", R.drawable.flag_za);
        flagMap.put("zm", R.drawable.flag_zm);
        flagMap.put("zw", R.drawable.flag_zw);

        // Second group: app and service keys mapped to icon_ drawables instead of flag_ ones. They
        // share the map and the lookup with the codes above, so a caller passing a single key
        // field can get either a flag or an icon from the same getFlag call. A key added to this
        // block must not match a country code, or one entry would overwrite the other.
        flagMap.put("bbc", R.drawable.icon_bbc);
        flagMap.put("bgmi", R.drawable.icon_bgmi);
        flagMap.put("brawl_stars", R.drawable.icon_brawl_stars);
        flagMap.put("codm", R.drawable.icon_codm);
        flagMap.put("disney", R.drawable.icon_disney);
        flagMap.put("efootball", R.drawable.icon_efootball);
        flagMap.put("facebook", R.drawable.icon_facebook);
        flagMap.put("free_fire", R.drawable.icon_free_fire);
        flagMap.put("genshin_impact", R.drawable.icon_genshin_impact);
        flagMap.put("hbo", R.drawable.icon_hbo);
        flagMap.put("hotstar", R.drawable.icon_hotstar);
        flagMap.put("hulu", R.drawable.icon_hulu);
        flagMap.put("instagram", R.drawable.icon_instagram);
        flagMap.put("lol", R.drawable.icon_lol);
        flagMap.put("mlbb", R.drawable.icon_mlbb);
        flagMap.put("netflix", R.drawable.icon_netflix);
        flagMap.put("paramount", R.drawable.icon_paramount);
        flagMap.put("peacock", R.drawable.icon_peacock);
        flagMap.put("pubg_lite", R.drawable.icon_pubg_lite);
        flagMap.put("pubg_mobile", R.drawable.icon_pubg_mobile);
        flagMap.put("roblox", R.drawable.icon_roblox);
        flagMap.put("skype", R.drawable.icon_skype);
        flagMap.put("telegram", R.drawable.icon_telegram);
        flagMap.put("tiktok", R.drawable.icon_tiktok);
        flagMap.put("twitter", R.drawable.icon_twitter);
        flagMap.put("vk", R.drawable.icon_vk);
        flagMap.put("whatsapp", R.drawable.icon_whatsapp);

        // Third group: category and tier keys whose drawables carry no flag_ or icon_ prefix; the
        // drawable name equals the key, e.g. "game" maps to R.drawable.game. As in the other
        // groups, only exact keys match, so "vip_3" returns 0.
        flagMap.put("vip_1", R.drawable.vip_1);
        flagMap.put("vip_2", R.drawable.vip_2);
        flagMap.put("faster_server", R.drawable.faster_server);
        flagMap.put("free", R.drawable.free);
        flagMap.put("game", R.drawable.game);
        flagMap.put("social", R.drawable.social);
        flagMap.put("server", R.drawable.server);
        flagMap.put("movie", R.drawable.movie);
    }

    /**
     * Returns the drawable id stored for the key, or 0 when there is none. 0 is not a valid
     * Android resource id, so callers can test the result before using it as an image. Example:
     * getFlag("jp") returns R.drawable.flag_jp, while getFlag("JP") and getFlag("xx") both return
     * 0.
     */
    public static int getFlag(String iso_code) {
        // The containsKey check guards the unboxing below. get on a missing key returns null, and
        // converting that null to int would throw a NullPointerException. A null argument is
        // accepted because HashMap allows null keys; unless a caller adds a null key, null yields
        // 0.
        if(flagMap.containsKey(iso_code)){
            // Auto-unboxes the stored Integer. If a caller has put a null value under some key,
            // containsKey is true but this unboxing throws, so entries added from outside must not
            // have null values.
            return flagMap.get(iso_code);
        }
        // Reached for unknown keys, keys in the wrong case and null; a miss leaves the map
        // unchanged.
        return 0;
    }
}
