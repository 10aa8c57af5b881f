package gr.gartevan.kasetophono.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

class BaseDeserializer {

    /**
     * Extract string value from json element.
     * If element is null, JSON null or blank return null
     */
    String readString(JsonElement json) {
        if (json == null || json instanceof JsonNull || json.getAsString().trim().isEmpty()) {
            return null;
        } else {
            // Non-blank values are returned untrimmed. The trim only serves the blank check.
            return json.getAsString();
        }
    }

}
