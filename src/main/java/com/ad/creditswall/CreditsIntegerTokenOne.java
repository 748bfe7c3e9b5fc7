package com.ad.creditswall;

/**
 * Holds its CLA; adds no members or overrides beyond a_2<Integer>.
 */
class CreditsIntegerTokenOne extends com.c.a.c.a_2<Integer> {

    final CLA owner;

    CreditsIntegerTokenOne(CLA cla){
        super();
        this.owner = cla;
    }

}
