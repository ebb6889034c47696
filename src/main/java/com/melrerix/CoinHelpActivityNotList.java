package com.melrerix;

/**
 * Coin help without the group list: only the user's coins and level.
 */
public class CoinHelpActivityNotList extends CoinHelpActivity {

    @Override
    public boolean isList() {
        return false;
    }
}
