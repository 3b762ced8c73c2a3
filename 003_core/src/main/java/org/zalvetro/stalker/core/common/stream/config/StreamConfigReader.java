/*
 * Turns the stream handed over by StreamReader into a single Gson JSON tree, decoded as UTF-8.
 */
package org.zalvetro.stalker.core.common.stream.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.zalvetro.stalker.core.common.stream.StreamReader;

/**
 * Reads a config file (.scfg): its JSON tree.
 */
public class StreamConfigReader extends StreamReader<JsonElement> {

    @Override
    protected JsonElement doRead(DataInputStream stream) throws Exception {
        // The whole stream is parsed as one JSON value, and malformed input surfaces as a Gson
        // parse exception from JsonParser.
        return new JsonParser().parse(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }
}
