/*
 * Holds the player's settings and per-pack progress as static state and stores them with libGDX
 * Preferences. Settings are written as plain keys, and the 61 progress numbers as one string of
 * masked 10-digit groups. The achievement flags go into a string of digits whose parity carries
 * each flag, and a checksum covers both strings. init must run first because save and load open
 * the file named by profileName. load writes defaults when the file has no APP entry and resets to
 * defaults in memory when the checksum fails.
 */
package com.mitemex.arka3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public final class SaveData {

    public static float soundVolume;
    public static float musicVolume;
    public static int backgroundIndex;
    public static int packIndex;
    public static String playerName = "";
    public static String profileName = "";
    public static boolean shadowsEnabled;
    public static boolean trailsEnabled;
    public static int[] currentLevels = new int[10];
    public static int[] checkpointLevels = new int[10];
    public static int[] maxLevels = new int[10];
    public static int[] scores = new int[10];
    public static int[] highScores = new int[10];
    public static int[] lives = new int[10];
    public static int blocksDestroyed;
    public static boolean[] achievementFlags = new boolean[25];
    /**
     * Cursor state shared by save/appendNumber and load/readNumber; each entry point resets it
     * before use.
     */
    private static int sequence;
    private static int checksum;
    private static String encoded;

    public static void init() {
        Preferences profileFile = Gdx.app.getPreferences("profile");
        profileName = profileFile.getString("USER", "local");
        playerName = profileName;
    }

    // Each value is masked with its sequence number and stored as 10 digits.
    private static void appendNumber(int n) {
        // Mask for sequence k is k x 65536 | 0xaa55; sequence 1 with n 0 gives 109141, stored as
        // "0000109141".
        checksum += n + sequence;
        String padded = "0000000000" + Integer.toString(((sequence * 65536 | 0xaa55) ^ n));
        sequence++;
        // Left-pads with zeros and keeps the last 10 characters, so every number takes the same
        // width.
        encoded += padded.substring(padded.length() - 10);
    }

    public static void save(String userName) {
        // Writes 61 numbers (6 per pack x 10, plus blocksDestroyed). load must read them in exactly this
        // order, and both sides add n + sequence to the checksum.
        sequence = 1;
        checksum = 0;
        encoded = "";
        Preferences save = Gdx.app.getPreferences(profileName);
        save.putString("APP", "ArkaBall 3 v1.0");
        save.putFloat("Sound", soundVolume);
        save.putFloat("Music", musicVolume);
        save.putInteger("Back", backgroundIndex);
        save.putInteger("Pack", packIndex);
        save.putBoolean("Shadows", shadowsEnabled);
        save.putBoolean("Sparks", trailsEnabled);
        for (int i = 0; i < 10; i++) {
            appendNumber(highScores[i]);
            appendNumber(currentLevels[i]);
            appendNumber(scores[i]);
            appendNumber(lives[i]);
            appendNumber(maxLevels[i]);
            appendNumber(checkpointLevels[i]);
        }
        appendNumber(blocksDestroyed);
        save.putString("T-800", encoded);
        encoded = "";
        // flags are stored as random digits whose parity carries the value
        for (int i = 0; i < achievementFlags.length; i++) {
            // randomInt(8) gives 0..8; a true flag is nudged to an even digit and a false flag to
            // an odd one, so 7 becomes 8 for true and 8 becomes 9 for false.
            int n = MathUtils.randomInt(8);
            if (achievementFlags[i] && (n % 2 == 1)) {
                n++;
            }
            if (!achievementFlags[i] && (n % 2 == 0)) {
                n++;
            }
            encoded += Integer.toString(n);
            // The flag digits join the checksum too, and load adds the same digits back.
            checksum += n;
        }
        save.putString("AC/DC", encoded);
        // Stored XORed with 0xaaaa; load XORs it again before comparing.
        save.putInteger("Data", (0xaaaa ^ checksum));
        save.flush();
        // Records userName as the profile that init opens next time.
        Preferences profile = Gdx.app.getPreferences("profile");
        profile.putString("USER", userName);
        profile.flush();
    }

    public static void load() {
        Preferences load = Gdx.app.getPreferences(profileName);
        // When the APP entry is absent, defaults are written first so the reads below find them.
        if (load.getString("APP") == "") {
            resetDefaults();
            save(profileName);
        }
        soundVolume = load.getFloat("Sound");
        musicVolume = load.getFloat("Music");
        backgroundIndex = load.getInteger("Back");
        packIndex = load.getInteger("Pack");
        shadowsEnabled = load.getBoolean("Shadows");
        trailsEnabled = load.getBoolean("Sparks");
        sequence = 1;
        checksum = 0;
        encoded = load.getString("T-800");
        for (int i = 0; i < 10; i++) {
            highScores[i] = readNumber();
            currentLevels[i] = readNumber();
            scores[i] = readNumber();
            lives[i] = readNumber();
            maxLevels[i] = readNumber();
            checkpointLevels[i] = readNumber();
        }
        blocksDestroyed = readNumber();
        encoded = load.getString("AC/DC");
        for (int i = 0; i < achievementFlags.length; i++) {
            int n = Integer.valueOf(encoded.substring(i, i + 1));
            checksum += n;
            // Even digits mean set, matching save's parity rule.
            achievementFlags[i] = (n % 2 == 0);
        }
        // A mismatch resets everything in memory only; nothing is written back.
        if (checksum != (0xaaaa ^ load.getInteger("Data"))) {
            resetDefaults();
        }
        // Runs after any reset, so a failed checksum selects pack 0.
        GameScreen.currentPak = packIndex;
    }

    private static void resetDefaults() {
        soundVolume = 0.5f;
        musicVolume = 0.4f;
        backgroundIndex = 1;
        packIndex = 0;
        shadowsEnabled = true;
        trailsEnabled = true;
        for (int i = 0; i < 10; i++) {
            currentLevels[i] = 1;
            checkpointLevels[i] = 1;
            maxLevels[i] = 1;
            scores[i] = 0;
            lives[i] = 5;
            highScores[i] = 0;
        }
        blocksDestroyed = 0;
        for (int i = 0; i < achievementFlags.length; i++) {
            achievementFlags[i] = false;
        }
    }

    /**
     * Consumes one number's characters, 10 or, in a save of 7-digit numbers, 7, and mirrors
     * appendNumber's mask and checksum step.
     */
    private static int readNumber() {
        // The numbers left to read share the remaining characters evenly.
        int digits = encoded.length() / (62 - sequence);
        // Example: 610 characters at sequence 1 give 610 / 61 = 10 digits per number.
        String number = encoded.substring(0, digits);
        encoded = encoded.substring(digits);
        // XOR with the same mask as appendNumber restores the value.
        int n = Integer.valueOf(number) ^ (sequence * 65536 | 0xaa55);
        checksum += n + sequence;
        sequence++;
        return n;
    }

}
