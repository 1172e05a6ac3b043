/*
 * Produces random identifiers: hex session IDs drawn from a pool of reused SecureRandom instances,
 * numeric strings such as codes, and general random strings over a code-point range or a character
 * set. The singleton from getInstance holds the pool and an optional route suffix that is appended
 * to session IDs. setJvmRoute must run before generateSessionId for the suffix to appear.
 * fillRandomBytes takes a generator from the queue, or builds one if the queue is empty, and puts
 * it back afterward, so concurrent callers each use their own instance.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import timber.log.Timber;

public class RandomGenerator {
    private static RandomGenerator instance;

    /**
     * Generators are removed while in use, so the pool grows to the peak number of concurrent
     * callers.
     */
    private final Queue<SecureRandom> secureRandomPool = new ConcurrentLinkedQueue<SecureRandom>();
    /**
     * Empty by default, which adds no suffix to session IDs.
     */
    private String jvmRoute = "";
    private int ticketLength;

    private SecureRandom createSecureRandom() {
        long cost = System.currentTimeMillis();
        SecureRandom random = null;
        try {
            // SHA1PRNG is requested first; if no provider offers it, the default SecureRandom is
            // used.
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception e) {
            Timber.d("nosuchAlgor", e);
            Timber.d("NoSuchAlgorithmException ", e);
        }
        if (random == null) {
            random = new SecureRandom();
        }
        // Drawing one value makes the generator seed itself now, so the time check below includes
        // the seeding.
        random.nextInt();
        cost = System.currentTimeMillis() - cost;
        if (cost > 100) {
            Timber.d("sessionIdGeneratorBase.createRandom cost too much",
                    random.getAlgorithm(), cost);
        }
        return random;
    }

    public static RandomGenerator getInstance() {
        if (instance == null) {
            instance = new RandomGenerator();
        }
        return instance;
    }

    protected void fillRandomBytes(byte[] rb) {
        // poll removes the generator, so no other thread can use it until it is added back after
        // filling.
        SecureRandom secureRandom = secureRandomPool.poll();
        if (secureRandom == null) {
            secureRandom = createSecureRandom();
        }
        secureRandom.nextBytes(rb);
        secureRandomPool.add(secureRandom);
    }

    /**
     * fraction lies in [0.1, 1), so the result has exactly length digits. For length 4 it is
     * 1000..9999. A length above 9 overflows the int multiplier.
     */
    public int buildRandom(int length) {
        double fraction = Math.random();
        if (fraction < 0.1) {
            fraction += 0.1;
        }
        int result = 1;
        for (int i = 0; i < length; i++) {
            result *= 10;
        }
        return (int) (fraction * result);
    }

    public String generateSessionId(int ticketLength) {
        byte random[] = new byte[16];
        StringBuilder buffer = new StringBuilder(ticketLength * 2 + 20);

        int resultLenBytes = 0;
        int j = 0;
        // resultLenBytes counts bytes, so the output has 2*ticketLength hex characters. For
        // example, ticketLength 20 takes two fills (16 + 4 bytes) and gives 40 characters. Zero or
        // a negative value gives only the route part.
        while (resultLenBytes < ticketLength) {
            fillRandomBytes(random);
            for (j = 0; j < random.length && resultLenBytes < ticketLength; j++) {
                // The byte is split into its high and low nibbles, and masking before the shift
                // keeps sign extension out. For example, 0xAF gives 10 and 15, which are written
                // as "AF".
                byte b1 = (byte) ((random[j] & 0xf0) >> 4);
                byte b2 = (byte) (random[j] & 0x0f);

                if (b1 < 10) {
                    buffer.append((char) ('0' + b1));
                } else {
                    buffer.append((char) ('A' + (b1 - 10)));
                }
                if (b2 < 10) {
                    buffer.append((char) ('0' + b2));
                } else {
                    buffer.append((char) ('A' + (b2 - 10)));
                }
                resultLenBytes++;
            }
        }
        String route = getJvmRoute();
        // A route r1 makes the ID end in ".r1"; a null or empty route leaves the hex unchanged.
        if (route != null && route.length() > 0) {
            buffer.append('.');
            buffer.append(route);
        }

        return (buffer.toString());
    }

    public String generateUin() {
        return getRandom(10, 4);
    }

    public String generateVerificationCode() {
        // Four digits with a first digit of 1..9, so the code is always 1000..9999.
        return getRandom(4);
    }

    public String getJvmRoute() {
        return jvmRoute;
    }

    public String getRandom(int length) {
        return getRandom(length, 10);
    }

    /**
     * The first digit comes from 1..firstDigitBound-1 and is redrawn while it is 0. Later digits
     * are 0..9, so generateUin gives 10 digits starting with 1..3. firstDigitBound must be at least
     * 2, or the loop never ends.
     */
    public String getRandom(int length, int firstDigitBound) {
        StringBuffer sb = new StringBuffer();

        // A new SecureRandom is created on each call, unlike the pooled generators used for
        // session IDs.
        Random rand = new SecureRandom();
        for (int i = 0; i < length; ++i) {
            if (i == 0) {
                int start;
                for (start = Math.abs(rand.nextInt(Integer.MAX_VALUE)) % firstDigitBound; start == 0; start = Math.abs(rand.nextInt(Integer.MAX_VALUE)) % firstDigitBound) {
                }
                sb.append(start);
            } else {
                sb.append(Math.abs(rand.nextInt()) % 10);
            }
        }

        Timber.d("generate random length:" + length);
        return sb.toString();
    }

    public int getTicketLength() {
        return ticketLength;
    }

    public String random(int count, int start, int end, boolean letters, boolean numbers,
                         char[] chars, Random random) {
        // A zero count returns before any argument checks, so an empty chars array is accepted in
        // that case.
        if (count == 0) {
            return "";
        } else if (count < 0) {
            throw new IllegalArgumentException(
                    "Requested random string length " + count + " is less than 0.");
        }
        if ((chars != null) && (chars.length == 0)) {
            throw new IllegalArgumentException("The chars array must not be empty");
        }

        // When start and end are both 0, the range defaults to the whole chars array. With no
        // chars, it is all code points when neither filter is set, or 32..122 (space through 'z')
        // for letters or digits.
        if (start == 0 && end == 0) {
            if (chars != null) {
                end = chars.length;
            } else {
                if (!letters && !numbers) {
                    end = Character.MAX_CODE_POINT;
                } else {
                    start = 32;
                    end = 123;
                }
            }
        } else {
            if (end <= start) {
                throw new IllegalArgumentException("Parameter end (" + end
                        + ") must be greater than start (" + start + ")");
            }
        }

        // Without chars, a range ending at or below 48 ('0') holds no digits and one ending at or
        // below 65 ('A') holds no letters, so the loop could never finish.
        if (chars == null && ((numbers && end <= 48) || (letters && end <= 65))) {
            throw new IllegalArgumentException(
                    "Parameter end ("
                            + end
                            + ") must be greater then (48) for generating digits "
                            + "or greater then (65) for generating letters.");
        }
        StringBuilder builder = new StringBuilder(count);
        int gap = end - start;

        // count is the number of chars still wanted. Each rejected draw does count++, which
        // cancels the loop's decrement and forces a redraw.
        while (count-- != 0) {
            int codePoint;
            if (chars == null) {
                codePoint = random.nextInt(gap) + start;

                // Unassigned, private-use and surrogate code points are redrawn.
                switch (Character.getType(codePoint)) {
                    case Character.UNASSIGNED:
                    case Character.PRIVATE_USE:
                    case Character.SURROGATE:
                        count++;
                        continue;
                }
            } else {
                // With chars, start..end index into the array, so end must not exceed
                // chars.length.
                codePoint = chars[(random.nextInt(gap) + start)];
            }

            int numberOfChars = Character.charCount(codePoint);
            // A supplementary code point needs two chars, so when only one slot is left it is
            // redrawn and the result never exceeds count chars.
            if ((count == 0) && (Character.charCount(codePoint) > 1)) {
                count++;
            } else if (((letters) && (Character.isLetter(codePoint)))
                    || ((numbers) && (Character.isDigit(codePoint)))
                    || ((!(letters)) && (!(numbers)))) {
                builder.appendCodePoint(codePoint);

                // With count 3, 2 slots remain after the decrement; a surrogate pair takes one
                // more, leaving 1, so the string still ends at 3 chars.
                if (numberOfChars == 2)
                    count--;
            } else {
                count++;
            }
        }
        return builder.toString();
    }

    public String randomString(int count) {
        // Letters and digits from 32..122 give [0-9A-Za-z], drawn with a new non-secure Random.
        return random(count, 0, 0, true, true, null, new Random());
    }

    public void setJvmRoute(String jvmRoute) {
        this.jvmRoute = jvmRoute;
    }

    public void setTicketLength(int ticketLength) {
        this.ticketLength = ticketLength;
    }
}
