package com.belvitra.Bean;

public class ButtonNames {
    public ButtonNames() {
    }
}
