/*
 * Builds random names from word parts read out of three CSV assets. The constructor must run
 * first: it fills male and female lists of syllables (start, middle, end), of titles placed before
 * or after a name, and of whole names, with some columns feeding both sexes. getName then either
 * assembles a name from syllables joined by an optional vowel or picks a whole name, and may wrap
 * it with titles. Each choice is decided by a percentage constant drawn through one shared Random.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

// Esta clase se encarga de la generación semialeatoria de nombres con prefijo + nombre + sufijo

public class NameGenerator {
    /**
     * These are the linking vowels inserted after a start syllable, and "y" counts as one of the
     * six.
     */
    private List<String> vowel = Arrays.asList("a", "e", "i", "o", "u", "y");
    /**
     * Each list below is filled only by the constructor and read only by getName. If a list is
     * left empty, any draw from it fails.
     */
    private List<String> malePre = new ArrayList<String>();
    private List<String> maleStart = new ArrayList<String>();
    private List<String> maleMiddle = new ArrayList<String>();
    private List<String> maleEnd = new ArrayList<String>();
    private List<String> malePost = new ArrayList<String>();
    private List<String> male = new ArrayList<String>();
    private List<String> femalePre = new ArrayList<String>();
    private List<String> femaleStart = new ArrayList<String>();
    private List<String> femaleMiddle = new ArrayList<String>();
    private List<String> femaleEnd = new ArrayList<String>();
    private List<String> femalePost = new ArrayList<String>();
    private List<String> female = new ArrayList<String>();

    // Probabilidades, de 0 a 100
    private final int PRE_CHANCE = 33;
    /**
     * Each chance is compared against random(100), which yields 0 to 99. For example, "< 80"
     * succeeds for 80 of the 100 possible outcomes.
     */
    private final int VOWEL_CHANCE = 80;
    private final int MIDDLE1_CHANCE = 30;
    private final int MIDDLE2_CHANCE = 10;
    private final int POST_CHANCE = 22;
    private final int GENERATED_CHANCE = 50;

    /**
     * Seeded from System.nanoTime, so names differ between runs. Because the field is public, a
     * caller can replace it with a fixed-seed Random to get repeatable names.
     */
    public Random rn = new Random(System.nanoTime());
    private Context context;

    /**
     * Reads syllable.csv, title.csv and name.csv in turn from the app assets. If an asset cannot
     * be opened, open throws IOException and construction stops. An IOException while reading
     * lines is swallowed, and the lines read so far are kept.
     */
    public NameGenerator(Context c) throws IOException {
        String receiveString;
        int i;
        String[] rows;
        String texto_completo = new String();

        this.context = c;

        // Primero cargamos los componentes en base al archivo syllable.csv
        InputStream is = context.getAssets().open("syllable.csv");

        InputStreamReader in = new InputStreamReader(is);
        BufferedReader bufRead = new BufferedReader(in);
        // A non-null starting value lets the loop run at least once. The loop ends after readLine
        // returns null at the end of the stream.
        receiveString = "";
        try {
            while (receiveString != null) {
                receiveString = bufRead.readLine();
                if (receiveString != null) {
                    // Each line is prefixed with a newline, so the text starts with "\n" and the
                    // split below leaves an empty first element.
                    texto_completo = texto_completo + "\n" + receiveString;
                }
            }

            in.close();
        } catch (IOException e) {
        }
        rows = texto_completo.split("\n");

        // Starting at 1 skips only that empty element, so the file's first line is handled like
        // every other line.
        for (i = 1; i < rows.length; i++) {
            // split drops trailing empty strings, so a row whose cells after the first are all
            // empty yields one element. The length checks guard the indexing, and the empty-length
            // checks skip blank cells that lie between filled ones.
            String[] cols = rows[i].split(",");
            String col = new String();

            // Columns 0 to 2 feed the male start, middle and end lists, and columns 3 to 5 feed
            // the female ones. Columns 6 to 8 add the same part to both sexes at once.
            if (cols.length >= 1) {
                if ((cols[0] != null) && (cols[0].length() != 0)) {
                    col = cols[0];
                    maleStart.add(col);
                }
            }
            if (cols.length >= 2) {
                if ((cols[1] != null) && (cols[1].length() != 0)) {
                    col = cols[1];
                    maleMiddle.add(col);
                }
            }
            if (cols.length >= 3) {
                if ((cols[2] != null) && (cols[2].length() != 0)) {
                    col = cols[2];
                    maleEnd.add(col);
                }
            }

            if (cols.length >= 4) {
                if ((cols[3] != null) && (cols[3].length() != 0)) {
                    col = cols[3];
                    femaleStart.add(col);
                }
            }
            if (cols.length >= 5) {
                if ((cols[4] != null) && (cols[4].length() != 0)) {
                    col = cols[4];
                    femaleMiddle.add(col);
                }
            }
            if (cols.length >= 6) {
                if ((cols[5] != null) && (cols[5].length() != 0)) {
                    col = cols[5];
                    femaleEnd.add(col);
                }
            }

            if (cols.length >= 7) {
                if ((cols[6] != null) && (cols[6].length() != 0)) {
                    col = cols[6];
                    maleStart.add(col);
                    femaleStart.add(col);
                }
            }
            if (cols.length >= 8) {
                if ((cols[7] != null) && (cols[7].length() != 0)) {
                    col = cols[7];
                    maleMiddle.add(col);
                    femaleMiddle.add(col);
                }
            }
            if (cols.length >= 9) {
                if ((cols[8] != null) && (cols[8].length() != 0)) {
                    col = cols[8];
                    maleEnd.add(col);
                    femaleEnd.add(col);
                }
            }
        }

        // Ahora los títulos, desde title.csv
        is = context.getAssets().open("title.csv");

        in = new InputStreamReader(is);
        bufRead = new BufferedReader(in);
        texto_completo = new String();
        receiveString = "";
        try {
            while (receiveString != null) {
                receiveString = bufRead.readLine();
                if (receiveString != null) {
                    texto_completo = texto_completo + "\n" + receiveString;
                }
            }

            in.close();
        } catch (IOException e) {
        }
        rows = texto_completo.split("\n");

        for (i = 1; i < rows.length; i++) {
            String[] cols = rows[i].split(",");
            String col = new String();

            // In title.csv, columns 0 and 1 feed the male prefix and postfix lists, and columns 2
            // and 3 feed the female ones. Columns 4 and 5 are shared by both sexes.
            if (cols.length >= 1) {
                if ((cols[0] != null) && (cols[0].length() != 0)) {
                    col = cols[0];
                    malePre.add(col);
                }
            }
            if (cols.length >= 2) {
                if ((cols[1] != null) && (cols[1].length() != 0)) {
                    col = cols[1];
                    malePost.add(col);
                }
            }

            if (cols.length >= 3) {
                if ((cols[2] != null) && (cols[2].length() != 0)) {
                    col = cols[2];
                    femalePre.add(col);
                }
            }
            if (cols.length >= 4) {
                if ((cols[3] != null) && (cols[3].length() != 0)) {
                    col = cols[3];
                    femalePost.add(col);
                }
            }

            if (cols.length >= 5) {
                if ((cols[4] != null) && (cols[4].length() != 0)) {
                    col = cols[4];
                    malePre.add(col);
                    femalePre.add(col);
                }
            }
            if (cols.length >= 6) {
                if ((cols[5] != null) && (cols[5].length() != 0)) {
                    col = cols[5];
                    malePost.add(col);
                    femalePost.add(col);
                }
            }
        }

        // Ahora los nombres, desde name.csv
        is = context.getAssets().open("name.csv");

        in = new InputStreamReader(is);
        bufRead = new BufferedReader(in);
        texto_completo = new String();
        receiveString = "";
        try {
            while (receiveString != null) {
                receiveString = bufRead.readLine();
                if (receiveString != null) {
                    texto_completo = texto_completo + "\n" + receiveString;
                }
            }

            in.close();
        } catch (IOException e) {
        }
        rows = texto_completo.split("\n");

        for (i = 1; i < rows.length; i++) {
            String[] cols = rows[i].split(",");
            String col = new String();

            // In name.csv, column 0 holds male whole names, column 1 female ones, and column 2
            // names used for both.
            if (cols.length >= 1) {
                if ((cols[0] != null) && (cols[0].length() != 0)) {
                    col = cols[0];
                    male.add(col);
                }
            }
            if (cols.length >= 2) {
                if ((cols[1] != null) && (cols[1].length() != 0)) {
                    col = cols[1];
                    female.add(col);
                }
            }

            if (cols.length >= 3) {
                if ((cols[2] != null) && (cols[2].length() != 0)) {
                    col = cols[2];
                    male.add(col);
                    female.add(col);
                }
            }
        }
    }

    /**
     * Returns a value from 0 to max-1. Random.nextInt throws IllegalArgumentException when max is
     * 0, which happens if the chosen list is empty.
     */
    private int random(int max) {
        return rn.nextInt(max);
    }

    /**
     * This public entry always draws from the male lists, allows the syllable build, and never
     * adds a title.
     */
    public String getName() {
        return getName(true, true, false, false);
    }

    /**
     * generated allows the syllable build; sex true selects the male lists and false the female
     * ones; prefix and postfix allow titles.
     */
    private String getName(boolean generated, boolean sex, boolean prefix, boolean postfix) {
        String newName = new String();

        boolean preAdded = false;

        // When prefix is true, a title is added 33% of the time, followed by a space. preAdded
        // records this because it changes the postfix odds below.
        if ((prefix) && (random(100) < PRE_CHANCE)) {
            // agregamos un prefijo
            newName = newName + (sex ? malePre : femalePre).get(random((sex ? malePre : femalePre).size()));
            newName = newName + " ";
            preAdded = true;
        }

        // When generated is true, this splits 50/50 between assembling a name and picking a whole
        // name. When it is false, a whole name is always picked.
        if ((generated) && (random(100) < GENERATED_CHANCE)) {
            // The name is a start syllable, then an 80% vowel, a 30% middle, an independent 10%
            // second middle, and always an end. So it has between two parts (start and end) and
            // five parts.
            newName = newName + (sex ? maleStart : femaleStart).get(random((sex ? maleStart : femaleStart).size()));

            if (random(100) < VOWEL_CHANCE) {
                newName = newName + vowel.get(random(vowel.size()));
            }

            if (random(100) < MIDDLE1_CHANCE) {
                newName = newName + (sex ? maleMiddle : femaleMiddle).get(random((sex ? maleMiddle : femaleMiddle).size()));
            }

            if (random(100) < MIDDLE2_CHANCE) {
                newName = newName + (sex ? maleMiddle : femaleMiddle).get(random((sex ? maleMiddle : femaleMiddle).size()));
            }

            newName = newName + (sex ? maleEnd : femaleEnd).get(random((sex ? maleEnd : femaleEnd).size()));
        } else {
            newName = newName + (sex ? male : female).get(random((sex ? male : female).size()));
        }

        int postChance = POST_CHANCE;
        if (preAdded) {
            postChance = postChance + 50;
        }

        // A postfix is added when the draw exceeds postChance. With 22, outcomes 23 to 99 succeed,
        // which is 77 of 100. After a prefix, postChance is 72, so only 73 to 99 succeed, 27 of
        // 100, and a prefixed name seldom also gets a postfix.
        if ((postfix) && (random(100) > postChance)) {
            // agregamos un postfijo
            newName = newName + " ";
            newName = newName + (sex ? malePost : femalePost).get(random((sex ? malePost : femalePost).size()));
        }

        return newName;
    }
}
