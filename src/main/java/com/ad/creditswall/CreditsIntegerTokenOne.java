package com.ad.creditswall;

/**
 * Holds its CLA; adds no members or overrides beyond TypeToken<Integer>.
 */
class CreditsIntegerTokenOne extends com.google.gson.reflect.TypeToken<Integer> {

    final CLA owner;

    CreditsIntegerTokenOne(CLA cla){
        super();
        this.owner = cla;
    }

}
