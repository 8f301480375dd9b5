package com.welnerex.data;

/**
 * Автоматически сгенерированный класс. <br>
 * Используется в проекте. <br>
 */
public final class R {

    private R() {}

    public static final class xml {

        private xml() {
        }

        // Ресурсы
        public static int remote_config = 0x7f180006;
    }
}
