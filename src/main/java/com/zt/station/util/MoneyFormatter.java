/*
 * Turns whole amounts in hundredths into decimal strings: formatAmount adds thousands separators
 * and always two decimals, and fenToYuan divides by 100 with BigDecimal.
 */
package com.zt.station.util;

import java.math.BigDecimal;

public class MoneyFormatter {
    public static String formatAmount(Long amount) throws Exception {
        if (!amount.toString().matches("\\-?[0-9]+")) {
            throw new Exception("金额格式有误");
        }

        String money = amount.toString();
        boolean minus = false;
        if (money.charAt(0) == '-') {
            minus = true;
            money = money.substring(1);
        }

        StringBuffer tmpstr = new StringBuffer();
        String strtmp = "";
        // Short amounts are padded: 5 gives "0.05", 42 gives "0.42"; the sign is added back at the
        // end, so -5 gives "-0.05".
        if (money.length() == 1) {
            tmpstr.append("0.0").append(money);
        } else if (money.length() == 2) {
            tmpstr.append("0.").append(money);
        } else {
            strtmp = money.substring(0, money.length() - 2);
            // Walks strtmp from its last digit, adding a comma before every fourth, seventh and
            // later digit, then reverses. Example 1234567: strtmp "12345" builds "543,21",
            // reversed "12,345", plus ".67" gives "12,345.67".
            for (int i = 1; i <= strtmp.length(); i++) {
                if ((i - 1) % 3 == 0 && (i != 1)) {
                    tmpstr.append(",");
                }
                tmpstr.append(strtmp.substring(strtmp.length() - i, strtmp.length() - i + 1));
            }
            tmpstr.reverse().append(".").append(money.substring(money.length() - 2));
        }

        return minus ? "-".concat(tmpstr.toString()) : tmpstr.toString();
    }
    public static String fenToYuan(String fen) throws Exception {
        if (!fen.matches("\\-?[0-9]+")) {
            throw new Exception("金额格式有误");
        }

        // Long.valueOf throws NumberFormatException for digit strings outside the long range.
        BigDecimal b = BigDecimal.valueOf(Long.valueOf(fen));

        BigDecimal c = new BigDecimal(100);

        // The division is exact, so the scale grows only as needed: "150" gives "1.5", "100" gives
        // "1".
        b = b.divide(c);
        return b.toString();

    }
}
