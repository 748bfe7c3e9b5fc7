package com.ad.creditswall;

/**
 * Keeps a reference to its CLA and adds nothing else to TypeToken<Integer>.
 */
class CreditsIntegerTokenTwo extends com.google.gson.reflect.TypeToken<Integer> {

    final CLA owner;

    CreditsIntegerTokenTwo(CLA cla){
        super();
        this.owner = cla;
    }
}
