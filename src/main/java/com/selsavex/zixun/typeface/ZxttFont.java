/*
 * Serves Iconics lookups from the Icon enum alone. Names, characters, the count and the key list
 * are all derived from Icon.values(), so adding a constant updates every one of them. Icon keys
 * carry the "ico" mapping prefix, and every icon renders in Typeface.DEFAULT.
 */
package com.selsavex.zixun.typeface;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The app's icon font for Iconics. Its font file is not part of the sources here, so each icon is
 * drawn as a plain character of the system font that reads as the same sign.
 */
public class ZxttFont implements ITypeface {

    private static final String PREFIX = "ico";

    public enum Icon implements IIcon {
        ico_add('+'),
        ico_back('<'),
        /**
         * ico_cancel and ico_close share one character, so they look identical.
         */
        ico_cancel('\u00d7'),
        ico_close('\u00d7');

        private final char character;
        /**
         * Built on the first getTypeface call and kept per constant; each constant holds its own
         * ZxttFont.
         */
        private ITypeface typeface;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            // For example, ico_add gives "{ico_add}", the form used in Iconics text.
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            if (typeface == null) {
                typeface = new ZxttFont();
            }
            return typeface;
        }
    }

    @Override
    public IIcon getIcon(String key) {
        // The key must match a constant name exactly, for example "ico_back"; any other name makes
        // Enum.valueOf throw IllegalArgumentException, and null throws NullPointerException.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // A new map on each call, from name to character, for example ico_add to '+'.
        HashMap<String, Character> characters = new HashMap<>();
        for (Icon icon : Icon.values()) {
            characters.put(icon.name(), icon.character);
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return PREFIX;
    }

    @Override
    public String getFontName() {
        return "Zxtt";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        Collection<String> icons = new ArrayList<>();
        for (Icon icon : Icon.values()) {
            icons.add(icon.name());
        }
        return icons;
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        // The context is unused; the system default typeface draws the plain characters.
        return Typeface.DEFAULT;
    }
}
