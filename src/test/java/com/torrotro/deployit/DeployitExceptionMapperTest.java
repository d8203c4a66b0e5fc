/*
 * Boots the Example app on a random port and checks the replies expected from
 * DeployitExceptionMapper: plain or CDATA-wrapped message chains, XML or JSON validation entities,
 * and masking of 5xx bodies.
 */
package com.torrotro.deployit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torrotro.deployit.engine.spi.exception.DeployitException;

import java.net.URI;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = Example.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DeployitExceptionMapperTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void repliesWithMessagesAsTextOrCData() {
        ResponseEntity<String> reply = rest.getForEntity("/boom", String.class);
        assertEquals(500, reply.getStatusCodeValue());
        // The path recorded for the request is echoed in X-Path, and the body is the message chain
        // joined by a newline.
        assertEquals("/boom", reply.getHeaders().getFirst("X-Path"));
        assertEquals("boom\ncause", reply.getBody());
        // With cdata=true the body is wrapped in CDATA, and the ]]> inside the path message
        // becomes three underscores so it cannot end the section early.
        assertEquals("<![CDATA[a___\ncause]]>", rest.getForObject("/a]]>?cdata=true", String.class));
    }

    @Test
    void repliesWithFailedValidationAsXmlOrJson() {
        ResponseEntity<String> reply = rest.getForEntity("/x?ci=a", String.class);
        assertEquals(400, reply.getStatusCodeValue());
        assertEquals("<list>\n  <string>a</string>\n</list>", reply.getBody());
        // The same request with a JSON media header expects the entity list under a cis field.
        RequestEntity<?> json = RequestEntity.get(URI.create("/x?ci=a")).header("Accept-Type", "application/json").build();
        assertEquals("{\"cis\":[\"a\"]}", rest.exchange(json, String.class).getBody());
    }

    @Test
    void hidesInternalsOf5xx() {
        // Built directly with hiding on, so the message "secret" must not reach the body; only the
        // generic text may.
        DeployitExceptionMapper mapper = new DeployitExceptionMapper(new ServerConfiguration(true));
        assertEquals("Internal error; see the log.", mapper.toResponse(new DeployitException("secret", null, null)).getEntity());
    }
}
