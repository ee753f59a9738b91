package com.fenvelio.remindmeatlocation.model;

/**
 * One intro page. The page content comes from resources by position, so it holds nothing.
 */
public class IntroModel {
}
