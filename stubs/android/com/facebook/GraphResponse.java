// Stand-in for the Facebook SDK (com.facebook): a Graph API response.
package com.facebook;

/**
 * The response beside a Graph request's JSON; carries nothing more.
 */
public class GraphResponse {
}
