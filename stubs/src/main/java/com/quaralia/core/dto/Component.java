package com.quaralia.core.dto;

/**
 * Stand-in for the platform: a control of the page. The host knows no controls, so none are
 * handed to a defense.
 */
public class Component
{
}
