package com.ad.creditswall;

/**
 * Keeps a reference to its CLA and adds nothing else to a_2<Integer>.
 */
class CreditsIntegerTokenTwo extends com.c.a.c.a_2<Integer> {

    final CLA owner;

    CreditsIntegerTokenTwo(CLA cla){
        super();
        this.owner = cla;
    }
}
