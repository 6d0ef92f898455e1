package com.prirato.base.core;

import com.prirato.strategy.base.assembly.TextAssembler;
import com.prirato.strategy.base.cipher.StringCipher;
import com.prirato.strategy.base.config.RuntimeConfig;

public class StringResolver {
    static {
        StringCipher.decode("");
    }

    public static String getTextOne() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextTwo() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextThree() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextFour() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextFive() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextSix() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextSeven() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextEight() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextNine() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextTen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextEleven() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextTwelve() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextThirteen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextFourteen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextFifteen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextSixteen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextSeventeen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextEighteen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextNineteen() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextTwenty() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }

    public static String getTextTwentyOne() {
        if (RuntimeConfig.getInstance().useCipher) {
            return StringCipher.decode("");
        }
        return TextAssembler.finish("", TextAssembler.begin(new StringBuilder()));
    }
}
