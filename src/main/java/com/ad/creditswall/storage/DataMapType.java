/*
 * Gson token for Map<String, String>, used by CreditRecords.loadRecords.
 */
package com.ad.creditswall.storage;

import java.util.Map;

final class DataMapType extends com.google.gson.reflect.TypeToken<Map<String, String>> {
}
