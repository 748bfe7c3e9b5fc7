package com.ad.creditswall.storage;

import java.util.Map;

/**
 * Type argument for reading the stored records map in loadRecords.
 */
final class DataMapType extends com.c.a.c.a_2<Map<String, String>> {
}
