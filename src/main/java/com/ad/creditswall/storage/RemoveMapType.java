/*
 * Gson token for Map<String, String>, used by CreditRecords.removeRecord.
 */
package com.ad.creditswall.storage;

import java.util.Map;

final class RemoveMapType extends com.google.gson.reflect.TypeToken<Map<String, String>> {
}
