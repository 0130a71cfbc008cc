// Stand-in for the framework's JSON response builder: collects name/value pairs and writes them to the response as JSON.
package org.dalnovan.common.web;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonResponse {

    private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules();

    private final HttpServletResponse response;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonResponse(HttpServletResponse response) {
        this.response = response;
    }

    public JsonResponse with(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /**
     * Writes the collected map to the response as UTF-8 JSON. Returns null: the response is written,
     * so a controller returning this renders no view.
     */
    public String done() {
        response.setContentType("application/json");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        try {
            MAPPER.writeValue(response.getWriter(), values);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return null;
    }
}
