/*
 * Gson token for Map<String, String>, used by CreditRecords.saveRecord.
 */
package com.ad.creditswall.storage;

import java.util.Map;

final class SaveMapType extends com.google.gson.reflect.TypeToken<Map<String, String>> {
}
