/*
 * Captures standard output while Example.main runs with two arguments, and checks the single
 * printed row.
 */
package com.epam.ta.jselenium.example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ExampleTest {

    @Test
    public void printsBackWhatWasTypedFromThePageTable() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Example.main(new String[]{"Typed", "text"});
        } finally {
            // Restoring System.out in finally stops the capture from swallowing later output if
            // main throws.
            System.setOut(out);
        }
        // trim drops the trailing line separator that println adds.
        Assert.assertEquals(printed.toString().trim(), "Typed text | Green");
    }
}
