/*
 * Shared 1024-based factors for converting between size units, in exact and floating-point form.
 */
package org.jalrenor.storage.common;

import java.math.BigDecimal;

interface StorageConstants {

    BigDecimal ONE_KILO = new BigDecimal(1024);
    double UNITS_TO_NEXT_UNIT = 1024.0;
}
